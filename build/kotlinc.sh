#!/bin/bash
# Build step: compiles the Kotlin sources (seeing the Java ones) with kotlin-android-extensions, into a fresh
# directory that is then copied into target/classes for javac. (Compiling into target/classes itself, where the
# AAR classes and the last build's classes lie, makes kotlinc see some support classes twice.) The code was
# written against a framework without nullability annotations: android-all's are warnings here.
set -e
T="$1"; M="$2/org/jetbrains"; V="$3"; B="$(cd "$(dirname "$0")/.." && pwd)"
KC=$M/annotations/13.0/annotations-13.0.jar:$M/kotlin/kotlin-compiler-embeddable/$V/kotlin-compiler-embeddable-$V.jar:$M/kotlin/kotlin-stdlib/$V/kotlin-stdlib-$V.jar:$M/kotlin/kotlin-script-runtime/$V/kotlin-script-runtime-$V.jar:$M/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/kotlin/kotlin-daemon-embeddable/$V/kotlin-daemon-embeddable-$V.jar
rm -rf "$T/kotlin-classes"; mkdir -p "$T/kotlin-classes"
java -Xmx3g -Xss8m -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -jvm-target 1.8 -cp "$(cat "$T/compile-cp.txt"):$T/classes" -d "$T/kotlin-classes" \
  -Xplugin=$M/kotlin/kotlin-android-extensions/$V/kotlin-android-extensions-$V.jar \
  -P plugin:org.jetbrains.kotlin.android:package=com.iqiyi.flag -P "plugin:org.jetbrains.kotlin.android:variant=main;$B/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:experimental=true "$B/src/main/java" "$B/stubs" "$T/generated-sources/r"
cp -r "$T/kotlin-classes/." "$T/classes/"

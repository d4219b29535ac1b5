#!/bin/bash
# Build step: runs aapt over the app's res and every unpacked AAR's res, making R (all R packages the
# code imports) and the resource .ap_ that Robolectric reads; puts each AAR's classes on the class path.
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
GEN="$T/generated-sources/r"; CLS="$T/classes"; A="$T/aars"
mkdir -p "$GEN" "$CLS" "$T/generated-test-resources/com/android/tools"
RES=(); PKGS="app.sdk.share:base.res:ptr:passport.sdk.base:passport.res:core.kit.flag:com.app.flag:com.example.flag:app.video.psdk.res:passport.lite.ui.account.login.main:a.b.a"
for f in "$A"/*.aar; do
  d="${f%.aar}"; [ "$f" -nt "$d" ] && rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$f")
done
for d in "$A"/*/; do
  case "$(basename "$d")" in androidx*) ;; *) [ -d "$d/res" ] && RES+=(-S "$d/res");; esac
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS="$PKGS:$p"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && [ "$j" -nt "$CLS/.aar-$(basename "$d")" ] && (cd "$CLS" && unzip -qo "$j" -x 'META-INF/*' >/dev/null 2>&1) || true
  done
  touch "$CLS/.aar-$(basename "$d")"
done
# The video editor engine's libraries, which EditorPlayerController.prepareSo copies out of raw resources: plain
# stand-ins built from stubs/native/editor_stand_in.c into a res dir of their own.
NR="$T/native-res"; mkdir -p "$NR/raw"; JH="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
for l in libeditengine libvideoar_render libffmpeg_armv7_neon_nle; do
  [ "$NR/raw/$l.so" -nt "$B/stubs/native/editor_stand_in.c" ] || gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" \
    -o "$NR/raw/$l.so" "$B/stubs/native/editor_stand_in.c"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -A "$B/src/main/assets" -S "$B/src/main/res" -S "$NR" "${RES[@]}" \
  --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/resources.ap_"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.iqiyi.flag
P
# The native player engine's libraries that AppBootstrap.init2 loads by name: plain stand-ins built from
# stubs/native (JNI entries that do nothing).
mkdir -p "$T/native"
for l in gnustl_shared qtpclient; do
  [ "$T/native/lib$l.so" -nt "$B/stubs/native/engine_stand_in.c" ] || gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" \
    -o "$T/native/lib$l.so" "$B/stubs/native/engine_stand_in.c"
done
# The network probe library of the debug screen (ProbeWrapper): a plain stand-in from stubs/native/probe_stand_in.c.
[ "$T/native/libqyutil.so" -nt "$B/stubs/native/probe_stand_in.c" ] || gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/libqyutil.so" "$B/stubs/native/probe_stand_in.c"
# Fresco's native memory library (NativeMemoryChunk), which the start's device loads: a plain stand-in from
# stubs/native/imagepipeline_stand_in.c.
[ "$T/native/libimagepipeline.so" -nt "$B/stubs/native/imagepipeline_stand_in.c" ] || gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/libimagepipeline.so" "$B/stubs/native/imagepipeline_stand_in.c"
# The AR SDK's libraries that ARSession.initLibrary loads by name: the render stand-in above (stubs/native/editor_stand_in.c),
# and the face detection stand-in from stubs/native/detect_stand_in.c as qyar_human_analysis and video_ar_sdk.
[ "$T/native/libvideoar_render.so" -nt "$B/stubs/native/editor_stand_in.c" ] || cp "$NR/raw/libvideoar_render.so" "$T/native/"
for l in qyar_human_analysis video_ar_sdk; do
  [ "$T/native/lib$l.so" -nt "$B/stubs/native/detect_stand_in.c" ] || gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" \
    -o "$T/native/lib$l.so" "$B/stubs/native/detect_stand_in.c"
done

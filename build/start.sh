#!/bin/bash
# README's start command: builds if needed, then runs the app in Robolectric (start.StartDriver) reading commands from stdin.
# usage: build/start.sh [MUSIC_DIR [PATCH_DIR]]
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Xmx3g --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" start.StartDriver "$@"

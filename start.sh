#!/bin/bash
# README's start command: ./start.sh <storage-folder>, then one host command a line on stdin (see README).
set -eo pipefail
storage=$(mkdir -p "${1:?usage: ./start.sh <storage-folder>}" && cd "$1" && pwd)
cd "$(dirname "$0")"
out=${BUILD_DIR:-$PWD/target}
if [ ! -f "$out/start.stamp" ] || [ -n "$(find src stubs pom.xml -newer "$out/start.stamp" -print -quit)" ]; then
    mvn -B -q -Dbuild.dir="$out" test-compile dependency:build-classpath -Dmdep.includeScope=test \
        -Dmdep.outputFile="$out/start.cp" </dev/null 2>&1 | sed 's/\x1b\[0m//g' >&2
    touch "$out/start.stamp"
fi
cp="$out/test-classes:$out/classes:$out/monitor/classes.jar:$(cat "$out/start.cp")"
# Robolectric's broadcast trace and SDK warnings go to stderr; they are left out.
{ java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dstorage="$storage" \
    -cp "$cp" host.HostConsole 2>&1 1>&3 | { grep -v -e '^Intent = ' -e 'WARN: Android SDK' >&2 || true; }; } 3>&1

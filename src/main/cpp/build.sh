#!/bin/sh
# Builds the app's JNI libraries into $1 (e.g. target/native) for this machine.
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
src=$(dirname "$0")
[ -n "$JAVA_HOME" ] || JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$out"
cc="gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
$cc -o "$out/libsamples-lib.so" "$src/samples-lib.c"
$cc -o "$out/libencode-lib.so" "$src/encode-lib.c" -lmp3lame
$cc -o "$out/libwork-detail-lib.so" "$src/work-detail-lib.c" -lpthread

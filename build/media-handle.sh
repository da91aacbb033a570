#!/usr/bin/env bash
# Compiles the stand-in for the native library media-handle (stubs/media-handle) into
# target/native/libmedia-handle.so; surefire's java.library.path points there.
set -euo pipefail
cd "$(dirname "$0")/.."
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o target/native/libmedia-handle.so stubs/media-handle/media_handle.c

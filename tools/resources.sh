#!/usr/bin/env bash
# Resource step (run by Maven at generate-sources): unpacks each AAR that Maven copied to target/aar-files
# (classes.jar goes on the class path as a system dependency; res/ goes to aapt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar"
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 'libs/*' -d "$d" 2>/dev/null || true
    # an AAR without classes still needs a jar on the class path
    [ -f "$d/classes.jar" ] || (cd "$d" && mkdir -p empty && jar cf classes.jar -C empty . && rmdir empty)
    touch "$d/.done"
  fi
done

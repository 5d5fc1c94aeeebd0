#!/usr/bin/env bash
# Resource step (run by tools/build before Maven compiles): unpacks each AAR that Maven copied to
# target/aar-files (classes.jar goes on the class path as a system dependency), then links src/main/res with the
# AARs' res using Debian's aapt 10 (packages aapt and android-framework-res) into target/resources.ap_ (loaded by
# Robolectric) and the R classes that the tree lacks (compiled into target/r-classes.jar, a system dependency).
# Repeated runs redo only what changed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=$T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "resources.sh: install aapt and android-framework-res" >&2; exit 1; }

# 1. unpack each AAR to target/aar/NAME (NAME = groupId_artifactId)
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

# 2. rewrite each changed AAR's res for aapt 10 into target/aar-res/NAME/res (tools/aar-res.py; not support-compat)
names=() stale=()
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  [ "$n" != com.android.support_support-compat ] && [ -n "$(find "$d/res" -type f -print -quit 2>/dev/null)" ] || continue
  names+=("$n")
  r="$T/aar-res/$n/.done"
  if [ ! -f "$r" ] || [ "$d/.done" -nt "$r" ] || [ tools/aar-res.py -nt "$r" ]; then stale+=("$T/aar/$n"); fi
done
mkdir -p "$T/aar-res"
for d in "$T"/aar-res/*/; do [ -d "$T/aar/$(basename "$d")" ] || rm -rf "$d"; done
[ ${#stale[@]} -eq 0 ] || python3 tools/aar-res.py "${stale[@]}"
printf '%s\n' "${names[@]}" > "$T/aar-res/list.new"
cmp -s "$T/aar-res/list.new" "$T/aar-res/list" || mv "$T/aar-res/list.new" "$T/aar-res/list"
rm -f "$T/aar-res/list.new"

# 3. src/main/AndroidManifest.xml and src/main/res are the project's own
mkdir -p src/main/res/values

# 4. write res/values/public.xml: the first commit's resource ids (tools/public-ids.py)
python3 tools/public-ids.py

# 5. link with aapt (R classes for every AAR package that the first commit has none for), when an input changed
first_r=$(find src/main/java pending/src/main/java -name 'R.java' -o -name 'R$*.java' 2>/dev/null |
  sed -n 's|^\(pending/\)\{0,1\}src/main/java/\(.*\)/R\([$][a-z]*\)\{0,1\}\.java$|\2|p' | sort -u)
packages=$(for n in "${names[@]}"; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$n/AndroidManifest.xml" | head -1; done |
  grep -vxF -f <(tr / . <<<"$first_r") | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if [ ! -f "$T/resources.ap_" ] || [ ! -f "$T/r-classes.jar" ] || [ -n "$(find src/main/AndroidManifest.xml src/main/res ${assets[@]:1} \
     "$T/aar-res/list" "$T"/aar-res/*/.done tools/resources.sh tools/renumber-types.py -newer "$T/resources.ap_" -print -quit)" ]; then
  rm -rf "$OUT"; mkdir -p "$OUT"
  aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res $(printf -- " -S $T/aar-res/%s/res" "${names[@]}") \
    "${assets[@]}" --extra-packages "$packages" -J "$OUT" -F "$T/resources.ap_.new"
  # 6. give the resources the first commit's type ids (aapt 1 puts attr first; tools/renumber-types.py)
  python3 tools/renumber-types.py "$T/resources.ap_.new" "$OUT"
  mv "$T/resources.ap_.new" "$T/resources.ap_"
  # 7. drop the generated R classes that the first commit holds (eu.dalmedex.pretixpos)
  for p in $first_r; do rm -f "$OUT/$p/R.java"; done
  # 7b. aapt 10 does not know android:lStar (tools/aar-res.py drops it from the styleables), but androidx.core reads
  #     R.styleable.ColorStateListItem_android_lStar: put the framework attr back into that array, in id order
  python3 - "$OUT" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for p in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = p.read_text()
    m = re.search(r'int\[\] ColorStateListItem = \{([^}]*)\}', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
    pos = sum(1 for x in ids if int(x, 16) < LSTAR)
    ids.insert(pos, hex(LSTAR))
    s = s[:m.start(1)] + ' ' + ', '.join(ids) + ' ' + s[m.end(1):]
    s = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', s)
    s = re.sub(r'(\n(\s*)public static (final )?int ColorStateListItem_)', r'\n\2public static \3int ColorStateListItem_android_lStar = %d;\1' % pos, s, count=1)
    p.write_text(s)
PY
  # 8. compile them into target/r-classes.jar
  rm -rf "$T/r-classes" && mkdir -p "$T/r-classes"
  find "$OUT" -name '*.java' > "$T/r-sources.txt"
  javac -J-Xmx4g -nowarn -encoding UTF-8 --release 17 -d "$T/r-classes" @"$T/r-sources.txt"
  jar cf "$T/r-classes.jar" -C "$T/r-classes" .
fi

# 9. write the Robolectric config into target/generated-test-resources (a test resource folder of pom.xml)
cfg=$T/generated-test-resources/com/android/tools/test_config.properties
merged_assets=$PWD/src/main/assets; [ -d src/main/assets ] || { merged_assets=$PWD/$T/empty-assets; mkdir -p "$merged_assets"; }
mkdir -p "$(dirname "$cfg")"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_merged_assets=$merged_assets" \
  "android_resource_apk=$PWD/$T/resources.ap_" "android_custom_package=eu.dalmedex.pretixpos" > "$cfg.new"
cmp -s "$cfg.new" "$cfg" && rm "$cfg.new" || mv "$cfg.new" "$cfg"

#!/usr/bin/env bash
# Takes in the AARs that maven-dependency-plugin copied to target/aars: their classes (and libs/*.jar)
# go to target/classes, their res/ to target/aar-res; then Debian's aapt links them with src/main/res
# into the R classes (one per package) and target/resources.ap_, which Robolectric reads.
set -euo pipefail
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r"
pkgs=()
res_args=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-res/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  rm -f "$T/classes/module-info.class"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 build/aapt1-compat.py "$d/res"
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
# aapt 1 knows no navigation resource type: the nav graphs link as xml resources from a copy of
# src/main/res, and the app's R gets a navigation class naming the same ids (NavInflater reads any XML).
rm -rf "$T/res-main" && cp -r src/main/res "$T/res-main"
navs=()
if [ -d "$T/res-main/navigation" ]; then
  mkdir -p "$T/res-main/xml"
  for f in "$T"/res-main/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$T/res-main/xml/"; done
  rmdir "$T/res-main/navigation"
  grep -rl '@navigation/' "$T/res-main" | xargs -r sed -i 's|@navigation/|@xml/|g'
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -A src/main/assets -S "$T/res-main" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
if [ ${#navs[@]} -gt 0 ]; then
  python3 - "$T/generated-sources/r/com/gardania/starnews/hin/R.java" "${navs[@]}" <<'PY'
import re, sys
path, names = sys.argv[1], sys.argv[2:]
src = open(path).read()
xml = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S).group(1)
ids = ''.join('        public static final int %s=%s;\n' % (n, re.search(r'int %s=(0x[0-9a-f]+);' % n, xml).group(1)) for n in names)
src = src.replace('public static final class xml {', 'public static final class navigation {\n' + ids + '    }\n    public static final class xml {', 1)
open(path, 'w').write(src)
PY
fi

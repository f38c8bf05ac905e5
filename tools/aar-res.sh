#!/bin/bash
# Run by Maven with the project dir and the local repository: puts the AARs and jars of aars.txt on the classpath,
# runs aapt over their res and the app's (ids pinned to R.java), and writes Robolectric's test_config.properties
set -euo pipefail; shopt -s nullglob
B=$(cd "${1:-.}" && pwd); T=$B/target; GEN=$T/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$GEN"; mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
cp -r "$B/src/main/res" "$T/res"
python3 - "$B/src/main/java/com/renrelia/sportify/R.java" "$T/res/values" > "$T/res/values/public.xml" <<'PY'
import glob, re, sys
r = open(sys.argv[1]).read()
ids = {(c, n): v for c, b in re.findall(r'static final class (\w+) \{(.*?)\n    \}', r, re.S) for n, v in re.findall(r'int (\w+) = (\d+)', b)}
print('<resources>')
for f in glob.glob(sys.argv[2] + '/*.xml'):
    for t, n in re.findall(r'<(string|color|style) name="([^"]+)"', open(f).read()):
        print(f'<public type="{t}" name="{n}" id="0x{int(ids[t, n.replace(".", "_")]):x}"/>')
print('</resources>')
PY
# framework-res.apk is API 29: drop references to newer android: attrs (android:lStar, android:windowSplashScreen*, ...)
aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/aar/fw-attrs"
res=(); pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  while read -r _ gav; do IFS=: read -r g a v t <<<"$gav"; t=${t:-aar}
    f=$2/${g//.//}/$a/$v/$a-$v.$t; [ -f "$f" ] || mvn -q dependency:get -Dartifact="$g:$a:$v:$t" -Dtransitive=false
    [ $t = aar ] || { unzip -qo "$f" -d "$out"; continue; }
    d=$T/aar/$g.$a; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    [ -d "$d/res" ] || continue
    # aapt1 can't read AGP's <id name=".."/>
    export BAD=$(grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "$d/res" |
      sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$T/aar/fw-attrs" | paste -sd'|')
    find "$d/res" -name '*.xml' -exec perl -0pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
      if ($ENV{BAD}) { s#<(item|attr) name="android:(?:$ENV{BAD})"[^>]*?(?:/>|>.*?</\1>)##gs; s#\s+android:(?:$ENV{BAD})="[^"]*"##g }' {} +
    res+=(-S "$d/res")
  done < <(grep "^$scope " "$B/aars.txt")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -S "$T/res" "${res[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$GEN" -F "$T/app.ap_"
# the app's R (and coil.base's) are committed under src/main/java: never compile aapt's copies
rm -f "$GEN/com/renrelia/sportify/R.java" "$GEN/coil/base/R.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.renrelia.sportify
EOP

#!/bin/bash
# Called by exec-maven-plugin in generate-sources with ${project.build.directory}.
# 1) unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test};
# 2) puts their classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test);
# 3) runs aapt v1 over src/main/res + every AAR's res -> R.java (final ids) + target/app.ap_ (with assets);
# 4) writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
T=$(cd "$1" && pwd); B=$(dirname "$T")
FW=/usr/share/android-framework-res/framework-res.apk
ex() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"
for a in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; ex "$a" "$d"
done
classes() { for j in "$1"/classes.jar "$1"/libs/*.jar; do [ -f "$j" ] && ex "$j" "$2"; done; return 0; }
# the app's shared library code (com.evtaren.app.commons) reads its resources through an R of its own
RES=(-S "$B/src/main/res"); PKGS=(com.evtaren.app.commons)
for d in "$T"/aar/main/*/; do
  d="${d%/}"; classes "$d" "$T/classes"
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for d in "$T"/aar/test/*/; do classes "${d%/}" "$T/test-classes"; done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" "${ASSETS[@]}" --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/aapt" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
P

#!/usr/bin/env bash
# Android inputs for the Maven/Robolectric build; run by exec-maven-plugin in generate-sources.
#   1. unzips every AAR that maven-dependency-plugin copied to target/aar (main) and
#      target/aar-test (test scope), and each AAR's classes.jar (+ libs/*.jar) into
#      target/classes resp. target/test-classes, so javac and surefire see the AAR classes;
#   2. copies src/main/res to target/res and pins the view ids of R$id.java there
#      (values/public_ids.xml), so that R$id.java stays the one id table;
#   3. runs aapt (v1, Debian) on that res + every AAR's res/ to produce target/resources.ap_
#      (binary manifest + resources.arsc + res/) for Robolectric, and R.java for the app package
#      and for each AAR package whose R.txt is non-empty.
# usage: tools/android-resources.sh BASEDIR TARGETDIR
set -euo pipefail
BASE=$1
TARGET=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "ERROR: $tool not found; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "ERROR: $FRAMEWORK not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

explode() { # AAR_DIR CLASSES_DIR
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$TARGET/aar" "$TARGET/classes"
explode "$TARGET/aar-test" "$TARGET/test-classes"

# newer AARs use the <id name=".."/> shorthand, which aapt v1 rejects: rewrite it in the unpacked copies
find "$TARGET"/aar/*/res -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true

# the app's res, plus the view ids of R$id.java pinned to their values
RES=$TARGET/res
rm -rf "$RES"; mkdir -p "$RES/values"
if [ -d "$BASE/src/main/res" ]; then cp -r "$BASE/src/main/res/." "$RES/"; fi
IDS="$BASE/src/main/java/com/soltavex/greenbattery/R\$id.java"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) *= *\(0x7f09[0-9a-fA-F]*\);.*/    <item type="id" name="\1" \/>/p' "$IDS"
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) *= *\(0x7f09[0-9a-fA-F]*\);.*/    <public type="id" name="\1" id="\2" \/>/p' "$IDS"
  echo '</resources>'
} > "$RES/values/public_ids.xml"

res_args=()
packages=()
for dir in "$TARGET"/aar/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
extra_packages=$(IFS=:; echo "${packages[*]}")

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

R_DIR=$TARGET/generated-sources/r
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$RES" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$R_DIR" \
  --extra-packages "$extra_packages" \
  -F "$TARGET/resources.ap_"

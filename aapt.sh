#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources, after dependency:copy-dependencies
# has put every AAR (incl. transitive and test-scope ones) into target/aar.
#  1. unzip each AAR; its classes.jar and libs/*.jar go into target/classes
#     (so they are on both the compile and the test class path);
#  2. aapt: R.java for the app and every library package with resources,
#     plus the binary resource apk that Robolectric loads;
#  3. com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$GEN" && mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

RES=(-S src/main/res)
PKGS=()
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  # com.android.support's resources repeat androidx core's with clashing formats: classes only
  case "$dir" in */support-*) continue;; esac
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # framework-res is API 29: drop resource folders for API 30+ (-v30 ... -v99)
    find "$dir/res" -mindepth 1 -maxdepth 1 -type d -name '*-v[3-9][0-9]' -exec rm -rf {} +
    # aapt v1 dialect: no <id name=".."/> shorthand, no format= on redeclared android: attrs,
    # no fraction (30%) in <dimen>
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt v1 only creates an id from @+id/ (aapt2 also from a forward @id/)
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quavetec
PROPS

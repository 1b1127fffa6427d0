#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every
# AAR dependency to target/aar/. Maven puts no AAR on a class path, so this:
#  1. unpacks each AAR and copies its classes into target/classes (on the compile + test class path);
#  2. compiles app + AAR resources with aapt into target/resources.ap_ (Robolectric's resource APK)
#     and writes R.java for the app, for com.ralnezo.sdk and for every AAR's package
#     (androidx.cardview's R is given in src/main/java);
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where the apk is.
set -euo pipefail
t=${1:-target}
res=(-S src/main/res) pkgs=com.ralnezo.sdk:
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt (v1) does not know aapt2's <id name=".."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  fi
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"):
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "${pkgs%:}" "${res[@]}" \
  2> "$t/aapt.log" || { cat "$t/aapt.log"; exit 1; }
rm -f "$t/generated-sources/r/androidx/cardview/R.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd "$t" && pwd)/resources.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Build steps that Gradle's Android plugin would take and Maven doesn't: unpacks the AARs onto the
# class path, makes R and the resource package with aapt, points Robolectric at them, and builds the
# native keys library. Arguments: java.home, the base URL, the key parameter, the key.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # three forms that Debian's aapt (v1) can't read
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/<attr\b([^>]*)>/my $a = $1; $a =~ s!\s+format="[^"]*"!! if $a =~ m!name="android:!; "<attr$a>"/ge' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brinero.inu
P
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -DBASE_URL="\"$2\"" -DKEY_PARAM="\"$3\"" \
  -DKEY="\"$4\"" src/main/cpp/keys.c -o $T/native/libkeys.so

#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's
# aapt over the app's res/, the stand-ins' res/ and every AAR's res/: it writes R for the app
# and for each library package, and the resource APK that Robolectric reads.
# Called by the build (pom.xml, phase initialize): build-res.sh AARS BUILD_DIR GEN_DIR FRAMEWORK_APK
set -e
aars=$1 build=$2 gen=$3 framework=$4
mkdir -p "$build/classes" "$gen"
res_args="-S src/main/res -S stubs/res"
packages=""
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 knows no <id name=".."/> short form (lifecycle 2.3, savedstate 1.1)
    [ -f "$dir/res/values/values.xml" ] && \
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
    touch "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$build/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res_args="$res_args -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
done
mkdir -p "$build/test-classes"
for aar in "$build"/test-aars/*.aar; do
  [ -f "$aar" ] && unzip -q -o -p "$aar" classes.jar > "$build/test-aar.jar" && \
    unzip -q -o "$build/test-aar.jar" -d "$build/test-classes" -x 'META-INF/*'
done
rm -f "$build/test-aar.jar"
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml $res_args -A src/main/assets \
  --auto-add-overlay --extra-packages "$packages" -I "$framework" -F "$build/app.ap_"

#!/bin/sh
# Unpacks every AAR of the dependency tree onto Maven's class paths and runs aapt once,
# writing R for the app and for each library package, and the compiled resources for Robolectric.
# Called by the pom (phase generate-sources): sh scripts/aars.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=""
packages=""
n=0
classes() { # jar dir: its classes, without META-INF (exit 11: the jar holds nothing else)
  unzip -qo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
}
unpack() { # list-file classes-dir
  [ -f "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n + 1))
    dir="$target/aar/$n-$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && classes "$dir/classes.jar" "$2"
      for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && classes "$jar" "$2"
      done
    fi
    if [ "$2" = "$target/classes" ]; then
      [ -d "$dir/res" ] && res_args="$res_args -S $dir/res"
      if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="${packages:+$packages:}$pkg"
      fi
    fi
  done
}
unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  -S "$base/src/main/res" $res_args \
  ${packages:+--extra-packages $packages}

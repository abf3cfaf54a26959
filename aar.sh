#!/usr/bin/env bash
# Run by pom.xml with every AAR: puts their classes into target/classes, and links the app's and their
# resources with aapt into target/app.ap_ (which Robolectric loads) and the R classes.
set -e
t=target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/gen $t/classes
res=(-S src/main/res)
packages=()
for aar in "$@"; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  if [ -d "$d/res" ]; then
    # aapt v1 wants ids declared as items
    grep -rl '<id ' "$d/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*>/<item type="id" name="\1"\/>/g'
    res+=(-S "$d/res")
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/gen -F $t/app.ap_ \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
javac -nowarn -d $t/classes $(find $t/gen -name R.java)

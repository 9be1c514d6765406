#!/bin/sh
# Puts the support library AARs' classes on the class path and packages res/ and assets/ with
# Debian's aapt into target/resources.ap_, every resource id pinned to the committed R.java.
set -e
T=target
mkdir -p $T/classes
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../../$aar" classes.jar 2>/dev/null || true)
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../aar-x/$(basename "$aar" .aar)/classes.jar")
done
rm -rf $T/classes/META-INF
FW=/usr/share/android-framework-res/framework-res.apk
M=src/main/AndroidManifest.xml
rm -rf $T/res $T/aapt-r && mkdir -p $T/aapt-r && cp -r src/main/res $T/res
aapt package -f -M $M -S $T/res -I $FW -m -J $T/aapt-r
python3 build/public_xml.py $T/aapt-r/ir/syvovel/hendooneh/R.java \
  src/main/java/ir/syvovel/hendooneh/R.java > $T/res/values/public.xml
aapt package -f -M $M -S $T/res -A src/main/assets -I $FW -F $T/resources.ap_

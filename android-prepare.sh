#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AAR
# dependencies to target/aars/main (compile+runtime scopes) and target/aars/all (all scopes).
#  1. puts every AAR's classes.jar (and libs/*.jar) on the classpath by unzipping it into
#     target/classes (main) or target/test-classes (test-only AARs); pre-AndroidX classes
#     (koin-android-viewmodel) are jetified first;
#  2. compiles src/main/res plus every AAR's res/ with Debian's aapt against Android 10's
#     framework-res.apk: R.java for the app and every library package -> target/generated-sources/r,
#     resource APK -> target/resources.ap_ (read by Robolectric via test_config.properties).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# Jetifier: rewrites android.arch.lifecycle.*, android.support.v4.app.Fragment* and
# android.support.v7.app.* to their androidx names in every CONSTANT_Utf8 of every class of a jar
# (descriptors, signatures and Kotlin metadata strings alike).
jetify() { # $1 = jar, rewritten in place
  python3 - "$1" <<'PY'
import struct, sys, zipfile
MAP = [(b'android/arch/lifecycle/', b'androidx/lifecycle/'),
       (b'android.arch.lifecycle.', b'androidx.lifecycle.'),
       (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
       (b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
       (b'android/support/v7/app/', b'androidx/appcompat/app/'),
       (b'android.support.v7.app.', b'androidx.appcompat.app.')]
SIZE = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
def fix(b):
    n = struct.unpack('>H', b[8:10])[0]
    out, i, k = bytearray(b[:10]), 10, 1
    while k < n:
        tag = b[i]
        if tag == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]
            s = b[i + 3:i + 3 + ln]
            for old, new in MAP:
                s = s.replace(old, new)
            out += b'\x01' + struct.pack('>H', len(s)) + s
            i += 3 + ln
        else:
            out += b[i:i + 1 + SIZE[tag]]
            i += 1 + SIZE[tag]
            k += tag in (5, 6)
        k += 1
    return bytes(out + b[i:])
src = zipfile.ZipFile(sys.argv[1])
entries = [(e, src.read(e)) for e in src.infolist()]
src.close()
with zipfile.ZipFile(sys.argv[1], 'w', zipfile.ZIP_DEFLATED) as dst:
    for e, data in entries:
        dst.writestr(e, fix(data) if e.filename.endswith('.class') else data)
PY
}

unpack() { # $1 = .aar file, $2 = class output dir
  local d="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if { unzip -p "$j" || true; } | grep -aq -e 'android/arch/lifecycle/' -e 'android/support/v4/app/Fragment' -e 'android/support/v7/app/'; then
      echo "android-prepare: jetifying $j"
      jetify "$j"
    fi
    unzip -q -o "$j" -d "$2"
  done
}

res_args=()
pkgs=()
for aar in "$T"/aars/main/*.aar; do
  unpack "$aar" "$T/classes"
  d="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) does not know aapt2's short form <id name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # a library whose classes use its own R class gets one (same ids as the app's R)
  pkg=$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")
  if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then
    pkgs+=("$pkg")
  fi
done
for aar in "$T"/aars/all/*.aar; do   # test-only AARs (e.g. androidx.test:monitor for Robolectric)
  [ -e "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# self-signed certificate for the https hosts and the fixed IP that the backend stand-in serves
if [ ! -f "$T/stub.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -dname CN=stub \
    -ext SAN=dns:rechargeportal.example,dns:recharge-portal.example,dns:wallet.example,dns:qr-images.example,dns:service-host.example,dns:rechargeapi.example,ip:203.0.113.10 \
    -validity 3650 -keystore "$T/stub.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass
fi

#!/bin/bash
# Stand-in for the USB crypto token and its vendor PKCS#11 drivers: a SoftHSM2 token
# (Debian package softhsm2). Makes a SoftHSM config and token store in DIR, initialises
# one token, gives its serial the brand's prefix, and links every driver path that
# UtilityWindow and NewClass build from SystemRoot to libsofthsm2.so.
# Usage: stubs/token.sh DIR [--label L] [--pin P] [--so-pin S] [--prefix HS|WD|CL|PR]
set -e
dir=$(mkdir -p "$1" && cd "$1" && pwd); shift
label=GalvaNo pin=12345678 sopin=87654321 prefix=HS
while [ $# -gt 0 ]; do
    case "$1" in
        --label) label=$2 ;;
        --pin) pin=$2 ;;
        --so-pin) sopin=$2 ;;
        --prefix) prefix=$2 ;;
        *) echo "unknown option $1" >&2; exit 2 ;;
    esac
    shift 2
done
lib=$(ls /usr/lib/softhsm/libsofthsm2.so /usr/lib/*/softhsm/libsofthsm2.so 2>/dev/null | head -n 1)
rm -rf "$dir/tokens" && mkdir -p "$dir/tokens"
printf 'directories.tokendir = %s/tokens\nobjectstore.backend = file\nlog.level = ERROR\n' "$dir" > "$dir/softhsm2.conf"
export SOFTHSM2_CONF="$dir/softhsm2.conf"
softhsm2-util --init-token --free --label "$label" --pin "$pin" --so-pin "$sopin" >/dev/null
# The serial stands as plain text in token.object: put the brand's prefix on it
object=$(ls "$dir"/tokens/*/token.object)
serial=$(softhsm2-util --show-slots | sed -n 's/^ *Serial number: *\([0-9a-f]\{16\}\)$/\1/p' | head -n 1)
sed -i "s/$serial/$prefix${serial:2}/" "$object"
root="$dir/Windows"
for driver in 'eps2003csp11v2.dll' 'Watchdata\PROXKey CSP India V3.0\wdpkcs.dll' 'CryptoIDA_pkcs11.dll' 'InnaITPKCS11Driver.dll' 'bit4xpki.dll'; do
    ln -sf "$lib" "$root\\System32\\$driver"
done
echo "export SOFTHSM2_CONF=$dir/softhsm2.conf"
echo "export SystemRoot=$root"

#!/usr/bin/env bash
# Stand-in server set-up (part of the host, not of the app): makes the stand-in server's
# self-signed certificate (SAN = the four host names the app calls), a trust store holding it,
# and a hosts file that maps those names, localhost and this machine's name to 127.0.0.1.
# Usage: setup.sh <dir>
set -euo pipefail
DIR=$1
NAMES=(fleet-services.example snap-road.example maps.googleapis.com api.worldweatheronline.com)
mkdir -p "$DIR"
{ for n in "${NAMES[@]}" localhost "$(hostname)"; do echo "127.0.0.1 $n"; done; } > "$DIR/hosts"
[ -f "$DIR/server.p12" ] && [ -f "$DIR/truststore.jks" ] && exit 0
rm -f "$DIR/server.p12" "$DIR/server.cer" "$DIR/truststore.jks"
san=$(printf 'dns:%s,' "${NAMES[@]}"); san=${san%,}
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$DIR/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias stub -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/server.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$DIR/server.cer" -keystore "$DIR/truststore.jks" \
  -storetype JKS -storepass changeit >/dev/null 2>&1

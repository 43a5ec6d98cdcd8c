#!/usr/bin/env bash
# Starts the stand-in server (stubs/server, a stand-in for the app's company server, for tests and
# local runs) on 127.0.0.1 ports 80, 443 (TLS) and 8686. Idempotent: makes target/stub-server/ with
# a self-signed key for every name in stubs/hosts (keystore.p12) and a truststore holding it
# (truststore.p12, password changeit), compiles the server when its sources changed, and starts it
# in the background unless it already answers. --foreground runs it in the foreground instead.
set -euo pipefail
repo=$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)
out="$repo/target/stub-server"
mkdir -p "$out"
if [ ! -f "$out/keystore.p12" ]; then
  san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$repo/stubs/hosts")ip:127.0.0.1
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
    -ext "SAN=$san" -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  rm -f "$out/truststore.p12"
fi
if [ ! -f "$out/truststore.p12" ]; then
  keytool -exportcert -alias standin -keystore "$out/keystore.p12" -storepass changeit -file "$out/server.cer"
  keytool -importcert -noprompt -alias standin -file "$out/server.cer" -keystore "$out/truststore.p12" \
    -storetype PKCS12 -storepass changeit
fi
classes="$out/classes/standin/StandInServer.class"
if [ ! -f "$classes" ] || [ -n "$(find "$repo/stubs/server/src" -name '*.java' -newer "$classes")" ]; then
  javac -d "$out/classes" $(find "$repo/stubs/server/src" -name '*.java')
fi

# True when a stand-in server answers on the port (its 404 text names it); 443 is only checked for a listener.
answers() {
  if [ "$1" = 443 ]; then (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; return; fi
  (exec 3<>/dev/tcp/127.0.0.1/"$1" && printf 'GET / HTTP/1.0\r\n\r\n' >&3 && grep -q stand-in <&3) 2>/dev/null
}
if answers 80; then echo "stand-in server already running"; exit 0; fi
rm -rf "$out/uploads" && mkdir "$out/uploads"  # a new server starts with no uploads, as with no posts
run=(java -cp "$out/classes" standin.StandInServer "$repo/stubs/server/seed.json" "$out")
if [ "${1:-}" = --foreground ]; then exec "${run[@]}"; fi
nohup "${run[@]}" > "$out/server.log" 2>&1 < /dev/null &
echo $! > "$out/server.pid"
for _ in $(seq 1 150); do
  if answers 80 && answers 443 && answers 8686; then echo "stand-in server started (pid $(cat "$out/server.pid"))"; exit 0; fi
  kill -0 "$(cat "$out/server.pid")" 2>/dev/null || break
  sleep 0.2
done
echo "stand-in server did not start; end of $out/server.log:" >&2
tail -n 30 "$out/server.log" >&2
exit 1

#!/bin/bash
# Starts the stand-in for the app's backend (StubServer.java) on https://127.0.0.1:443 in the background.
# Makes in .stub/ (repo root, never committed): a self-signed key, the trust store truststore.jks
# (password changeit) and the hosts file that maps the app's host names (and localhost, this machine) to 127.0.0.1.
# The app's JVM then takes: -Djdk.net.hosts.file=.stub/hosts -Djavax.net.ssl.trustStore=.stub/truststore.jks
#   -Djavax.net.ssl.trustStorePassword=changeit
# "start.sh stop" stops the server.
set -e
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$here/../../.stub"
stub=$(cd "$here/../../.stub" && pwd)
hosts="rewards-api.example earnapp.example rewards.example server.example service.example news-feed.example freegeoip.app"

if [ "$1" = stop ]; then
    if [ -f "$stub/server.pid" ]; then
        kill "$(cat "$stub/server.pid")" 2>/dev/null || true
        rm -f "$stub/server.pid"
        echo "stub backend stopped"
    fi
    exit 0
fi

for h in localhost "$(hostname)" $hosts; do echo "127.0.0.1 $h"; done > "$stub/hosts"
answers() { curl -sk -o /dev/null --max-time 2 https://127.0.0.1/json/; }
if answers; then
    echo "stub backend already answers on https://127.0.0.1:443"
    exit 0
fi

if [ ! -f "$stub/keystore.p12" ] || [ ! -f "$stub/truststore.jks" ]; then
    rm -f "$stub/keystore.p12" "$stub/truststore.jks"
    san=$(printf 'dns:%s,' $hosts)ip:127.0.0.1
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-backend \
        -ext "san=$san" -keystore "$stub/keystore.p12" -storepass changeit -keypass changeit -noprompt
    keytool -exportcert -rfc -alias stub -keystore "$stub/keystore.p12" -storepass changeit -file "$stub/stub.crt"
    keytool -importcert -noprompt -alias stub -file "$stub/stub.crt" -keystore "$stub/truststore.jks" -storepass changeit
fi

nohup java -Djava.awt.headless=true "$here/StubServer.java" "$here/data" "$stub/keystore.p12" changeit \
    > "$stub/server.log" 2>&1 < /dev/null &
echo $! > "$stub/server.pid"
for i in $(seq 30); do
    if answers; then
        echo "stub backend on https://127.0.0.1:443 (pid $(cat "$stub/server.pid"), log $stub/server.log)"
        exit 0
    fi
    sleep 1
done
echo "stub backend did not answer within 30 s, see $stub/server.log" >&2
exit 1

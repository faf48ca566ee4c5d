#!/bin/bash
# Starts the app under Robolectric (its Android host) as the system would, with the latest-apps
# feed (stubs/feed) served on this machine at the latest_apps_url address, and prints the screens.
cd "$(dirname "$0")"
python3 -m http.server 8642 --bind 127.0.0.1 --directory stubs/feed >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -q -B -Pstart test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false

#!/usr/bin/env bash
# Starts the stand-in servers, points the app's settings at them and runs the app in Robolectric from its launcher,
# applying the steps given as the first argument (';'-separated: tap:TEXT, type:FIELD=VALUE, menu:TITLE, back, wait:MS) and
# printing the Activity, fragments and visible texts after each step.
#   tools/start-app.sh 'tap:Sign in with Branetra;type:email=demo@example.com;type:password=demo1234;tap:sign_in'
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="${1:-}" "${@:2}"
rc=$?
out=target/surefire-reports/com.branetra.streety.StartApp-output.txt
[ -f "$out" ] && grep -v '^\(D\|V\|I\)/' "$out"
exit $rc

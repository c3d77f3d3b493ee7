#!/usr/bin/env bash
# Installs Debian's MariaDB when missing, starts it on 127.0.0.1:3306 unless
# one answers there already, creates the database and user that
# src/main/resources/Torque.properties names, and loads the schema afresh.
set -euo pipefail
cd "$(dirname "$0")/.."
export PATH="$PATH:/usr/sbin:/usr/bin"
DATADIR="${MARIADB_DATADIR:-/var/tmp/jetspeed-mariadb}"
SOCK="$DATADIR/sock"

ping_db()
{
    mariadb-admin --protocol=tcp -h127.0.0.1 -P3306 ping >/dev/null 2>&1
}

if ! command -v mariadbd >/dev/null || ! command -v mariadb-admin >/dev/null
then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

if ! ping_db
then
    if [ ! -d "$DATADIR/mysql" ]
    then
        mkdir -p "$DATADIR"
        mariadb-install-db --user=root --datadir="$DATADIR" \
            --auth-root-authentication-method=normal >/dev/null
    fi
    setsid nohup mariadbd --user=root --datadir="$DATADIR" --socket="$SOCK" \
        --port=3306 --bind-address=127.0.0.1 >"$DATADIR/mariadbd.log" 2>&1 < /dev/null &
    for i in $(seq 60)
    do
        ping_db && break
        sleep 1
    done
    ping_db || { cat "$DATADIR/mariadbd.log"; exit 1; }
fi

mariadb -uroot --socket="$SOCK" <<'SQL'
CREATE DATABASE IF NOT EXISTS jetspeed;
CREATE USER IF NOT EXISTS 'jetspeed'@'localhost' IDENTIFIED BY 'jetspeed';
CREATE USER IF NOT EXISTS 'jetspeed'@'127.0.0.1' IDENTIFIED BY 'jetspeed';
GRANT ALL ON jetspeed.* TO 'jetspeed'@'localhost';
GRANT ALL ON jetspeed.* TO 'jetspeed'@'127.0.0.1';
SQL
mariadb -uroot --socket="$SOCK" jetspeed < src/main/sql/schema.sql
echo "MariaDB is up on 127.0.0.1:3306, database jetspeed loaded"

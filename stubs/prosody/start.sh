#!/bin/sh
# Starts the chat server (Debian's prosody) on 127.0.0.1 in the foreground, after registering the
# seed data's chat accounts: employees 1001 and 1002, customer 2001. A chat account's local part
# is md5hex(userId + "chathost.example" + appId) (appId 002 for employees, 001 for customers) and
# its password is userId + "`" + appId.
cd "$(dirname "$0")/../.."
export CHAT_SERVER_DIR="$PWD"
CFG=stubs/prosody/prosody.cfg.lua
mkdir -p target/prosody/data
for acct in 1001:002 1002:002 2001:001; do
	id=${acct%:*}; app=${acct#*:}
	node=$(printf '%s' "${id}chathost.example${app}" | md5sum | cut -d' ' -f1)
	prosodyctl --config "$CFG" register "$node" chat.server.example "${id}\`${app}" >/dev/null
done
exec prosody -F --config "$CFG"

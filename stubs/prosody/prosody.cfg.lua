-- Chat server for tests and the start command: Debian's prosody on loopback, plain SASL, no TLS.
-- CHAT_SERVER_DIR is the project root (the tests and .ci/run set it); data lives under target/.
local root = ENV_CHAT_SERVER_DIR or "."
run_as_root = true
data_path = root .. "/target/prosody/data"
plugin_paths = { root .. "/stubs/prosody" }
certificates = "."
log = { info = root .. "/target/prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5322 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
-- base64 voice (60 s) and images travel inside one message
c2s_stanza_size_limit = 1024 * 1024
modules_enabled = { "roster", "saslauth", "disco", "offline", "chat_notify" }
modules_disabled = { "s2s", "tls" }

VirtualHost "chat.server.example"

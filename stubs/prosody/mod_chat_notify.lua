-- What the app's own chat server did: a client's receipt to the domain (property notify=success)
-- becomes a "notify" message, same id, to the sender of the original message.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local NS = "http://www.jivesoftware.com/xmlns/xmpp/properties";
local senders = {};

local function property(stanza, name)
	local props = stanza:get_child("properties", NS);
	if not props then return nil; end
	for prop in props:childtags("property") do
		if prop:get_child_text("name") == name then return prop; end
	end
end

local function remember(event)
	local stanza = event.stanza;
	if stanza.attr.id and stanza.attr.from and not property(stanza, "notify") then
		senders[stanza.attr.id] = jid_bare(stanza.attr.from);
	end
end
module:hook("pre-message/bare", remember);
module:hook("pre-message/full", remember);

module:hook("message/host", function(event)
	local stanza, origin = event.stanza, event.origin;
	local notify = property(stanza, "notify");
	if not notify then return; end
	local to = senders[stanza.attr.id];
	if not to then return true; end
	senders[stanza.attr.id] = nil;
	local receipt = st.clone(stanza);
	receipt.attr.from = origin.full_jid or stanza.attr.from;
	receipt.attr.to = to;
	local props = receipt:get_child("properties", NS);
	props:maptags(function(prop)
		local name = prop:get_child_text("name");
		if name == "notify" then return nil; end
		if name == "contenttype" then
			return st.stanza("property"):tag("name"):text("contenttype"):up()
				:tag("value", { type = "string" }):text("notify"):up();
		end
		return prop;
	end);
	if not property(receipt, "contenttype") then
		props:tag("property"):tag("name"):text("contenttype"):up()
			:tag("value", { type = "string" }):text("notify"):up():up();
	end
	module:send(receipt);
	return true;
end, 10);

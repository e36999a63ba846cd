// Stand-in for ProtocolLib 4: packet types by name.
package com.comphenix.protocol;

public class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * toString gives only the name in this stub, while ProtocolLib's PacketType also prints its
     * protocol, sender and packet id.
     */
    @Override
    public String toString() {
        return name;
    }

    public static class Play {
        public static class Server {
            public static final PacketType WORLD_PARTICLES = new PacketType("WORLD_PARTICLES");
            public static final PacketType SPAWN_ENTITY = new PacketType("SPAWN_ENTITY");
            public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA");
            public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY");
            public static final PacketType PLAYER_INFO = new PacketType("PLAYER_INFO");
            public static final PacketType NAMED_ENTITY_SPAWN = new PacketType("NAMED_ENTITY_SPAWN");
            public static final PacketType ENTITY_HEAD_ROTATION = new PacketType("ENTITY_HEAD_ROTATION");
            public static final PacketType ENTITY_EQUIPMENT = new PacketType("ENTITY_EQUIPMENT");
        }

        public static class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
        }
    }
}

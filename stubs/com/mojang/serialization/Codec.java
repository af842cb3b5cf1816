// Stand-in for Mojang's Codec: the stand-in world is never saved, so a codec only names the value's form.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
    };
}

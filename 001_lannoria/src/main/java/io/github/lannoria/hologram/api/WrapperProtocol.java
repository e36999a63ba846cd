package io.github.lannoria.hologram.api;

/**
 * Sends the packets of hologram lines. P is the player, L the location and M the packet manager.
 */
public interface WrapperProtocol<P, L, M> {

    void show(P player, L location, M manager, Object... optionalData);

    void hide(P player, M manager, Object... optionalData);

    void loadLines(P player, int index, String line, M manager, Object... optionalData);
}

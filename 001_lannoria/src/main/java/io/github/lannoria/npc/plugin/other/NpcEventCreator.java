package io.github.lannoria.npc.plugin.other;

import io.github.lannoria.npc.plugin.listener.MineQuestNpcInteractEvent;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the given consumer when a player interacts with the NPC it is given to.
 */
public class NpcEventCreator {

    private final Consumer<MineQuestNpcInteractEvent> consumer;

    public NpcEventCreator(@NotNull Consumer<MineQuestNpcInteractEvent> consumer) {
        this.consumer = consumer;
    }

    public void call(@NotNull MineQuestNpcInteractEvent event) {
        consumer.accept(event);
    }
}

package com.caldatro.artemislite.ryngdyng.message.command;

public class GetFastModeCommand extends Command {

    public GetFastModeCommand(String id) {
        super("get_fast_mode", id);
    }

}

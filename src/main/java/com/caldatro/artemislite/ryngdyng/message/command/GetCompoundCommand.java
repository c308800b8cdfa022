package com.caldatro.artemislite.ryngdyng.message.command;

public class GetCompoundCommand extends Command {
    public GetCompoundCommand(String id) {
        super("get_compound", id);
    }
}

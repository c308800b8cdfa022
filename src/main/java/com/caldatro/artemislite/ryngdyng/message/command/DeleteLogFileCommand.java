/*
 * Carries no data beyond the delete_log_file name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class DeleteLogFileCommand extends Command {
    public DeleteLogFileCommand(String id) {
        super("delete_log_file", id);
    }
}

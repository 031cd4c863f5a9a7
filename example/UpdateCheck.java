/*
 * Feeds the seven command-line arguments to UpdatePolicy, prints the accepted URI or the rejection
 * message from validate, then prints whether the two signer lists match.
 */
package com.quameren.app;

/**
 * Runs the two update checks on the command line's input:
 * URL SHA256 BYTES VERSION_CODE CURRENT_VERSION_CODE CURRENT_SIGNERS SERVER_SIGNERS
 * (signers comma-separated; an empty argument means no signers).
 */
public final class UpdateCheck {
    public static void main(String[] args) {
        // These parses run outside the try, so a non-numeric count aborts with
        // NumberFormatException instead of printing a message.
        long bytes = Long.parseLong(args[2]), versionCode = Long.parseLong(args[3]), current = Long.parseLong(args[4]);
        try {
            System.out.println("update: " + UpdatePolicy.validate(args[0], args[1], bytes, versionCode, current));
        } catch (IllegalArgumentException e) {
            System.out.println("update: " + e.getMessage());
        }
        System.out.println("signers: " + (UpdatePolicy.sameSigners(signers(args[5]), signers(args[6])) ? "same" : "differ"));
    }

    private static String[] signers(String value) {
        // An empty argument would split into one empty signer, so it becomes a zero-length array
        // instead.
        return value.isEmpty() ? new String[0] : value.split(",");
    }
}

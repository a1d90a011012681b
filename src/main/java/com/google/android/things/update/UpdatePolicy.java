package com.google.android.things.update;

import java.util.concurrent.TimeUnit;

/**
 * Policy type used by a client when requesting an update.
 *
 * An update policy defines what the update process should do once an update is available.
 * For example, if a client only wants to know if there is an update available a policy of
 * POLICY_CHECKS_ONLY should be set. A client that wants to check and then apply the update,
 * if one is available, can set a policy of POLICY_APPLY_ONLY. Finally, a client that wants to
 * check, apply, and reboot, if an update is available can set a POLICY_APPLY_AND_REBOOT policy.
 *
 * An update policy can optionally include a deadline which indicates the time
 * by which an update should be applied.
 *
 */
public class UpdatePolicy {

    /**
     * Policy type that instructs the update service to check for updates, apply them and reboot.
     */
    public static final int POLICY_APPLY_AND_REBOOT = 1;

    /**
     * Policy type that instructs the update service to apply an update without rebooting.
     */
    public static final int POLICY_APPLY_ONLY = 2;

    /**
     * Policy type that instructs the update service to check for updates only.
     */
    public static final int POLICY_CHECKS_ONLY = 3;


    /**
     * Package-private, so code outside com.google.android.things.update gets an UpdatePolicy only
     * through Builder.build(). The policy types run from 1 to 3, and none is 0. As written, this
     * constructor and every Builder method throw RuntimeException, so no policy or deadline is
     * ever built.
     */
    UpdatePolicy() { throw new RuntimeException("Stub!"); }

    /**
     * Builder used to create UpdatePolicy objects.
     *
     */
    public static class Builder {

        /**
         * Create a builder with default settings for the policy.
         */
        public Builder() { throw new RuntimeException("Stub!"); }

        /**
         * Use the specified policy type.
         */
        public Builder setPolicy(int policy) { throw new RuntimeException("Stub!"); }

        /**
         * Use the specified deadline for this action.
         */
        public Builder setApplyDeadline(long deadline, TimeUnit deadlineUnit) { throw new RuntimeException("Stub!"); }

        /**
         * Create the Policy object.
         */
        public UpdatePolicy build() { throw new RuntimeException("Stub!"); }

    }
}

/*
 * Checks that Recurring.containsContract finds exactly the contract names stored by setContract,
 * whether one name is stored or two names are joined by a comma, and that an unlisted name is
 * reported absent.
 */
package com.adyen.services.payment;

import org.junit.Assert;

/**
 * TestCase for {@link Recurring}.
 *
 */
public class RecurringTest {

    public void recurringOneContract() {
        Recurring r = new Recurring();
        r.setContract(Recurring.ContractNames.DEFAULT.toString());
        Assert.assertTrue(r.containsContract(Recurring.ContractNames.DEFAULT));
        Assert.assertFalse(r.containsContract(Recurring.ContractNames.ONECLICK));
    }

    public void recurringTwoContracts() {
        Recurring r = new Recurring();
        // Two enum names are joined with a comma, so containsContract must match each entry of the
        // list separately.
        r.setContract(Recurring.ContractNames.DEFAULT.toString() + "," + Recurring.ContractNames.RECURRING
                .toString());
        Assert.assertTrue(r.containsContract(Recurring.ContractNames.DEFAULT));
        Assert.assertTrue(r.containsContract(Recurring.ContractNames.RECURRING));
        Assert.assertFalse(r.containsContract(Recurring.ContractNames.ONECLICK));
    }
}

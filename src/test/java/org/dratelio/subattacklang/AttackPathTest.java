package org.dratelio.subattacklang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.MultiParentAsset;
import java.util.List;
import java.util.Set;
import org.dratelio.subattacklang.example.Example;
import org.junit.Test;

/** Each path is sampled over the example's model, in which only the Password's protection is off. */
public class AttackPathTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own model. The link added
     * in aNewLinkIsFollowedOnceTheGraphCacheIsCleared does not reach the other tests.
     */
    private final Example model = new Example();

    /**
     * With no entry, the sample holds only what the model's own settings open, here the
     * unprotected password.
     */
    private Set<AttackStep> sample(AttackStep... entry) {
        return new ConcreteSample().sample(model.assets, List.of(entry));
    }

    @Test
    public void phishingLeadsThroughUserExecutionToTheAccountsAndRights() {
        Set<AttackStep> reached = sample(model.browser.phishing);
        assertTrue(reached.containsAll(List.of(model.browser.spearphisingLink, model.user.attemptUserExecution,
                model.userAccount.attemptUserExecution, model.adminAccount.attemptUserExecution,
                model.windows.userExecution, model.windows.userRights, model.windows.maliciousLink)));
        // Before any change, the user owns no Linux account, so phishing stays on Windows.
        assertFalse(reached.contains(model.linux.userExecution));
        // Shows that phishing, not the model's settings, is what leads to user execution.
        assertFalse(sample().contains(model.windows.userExecution));
    }

    @Test
    public void credentialsWithoutPasswordProtectionOpenTheirAccount() {
        Set<AttackStep> reached = sample();
        assertTrue(reached.containsAll(List.of(model.password.access, model.userAccount.validAccounts)));
        // The private key's defense is on, so the key and the root account it opens stay out of
        // reach.
        assertFalse(reached.contains(model.privateKey.access));
        assertFalse(reached.contains(model.rootAccount.validAccounts));
    }

    @Test
    public void supplyChainsLeadToBootAndFirmware() {
        Set<AttackStep> reached = sample(model.server.supplyChainCompromise);
        assertTrue(reached.containsAll(List.of(model.linux.systemRights, model.linux.systemFirmware,
                model.linux.componentFirmware, model.linux.bootkit, model.linux.preOsBoot, model.linux.persistence)));

        reached = sample(model.service.supplyChainCompromise);
        assertTrue(reached.containsAll(List.of(model.service.compromiseSoftwareSupplyChain, model.linux.userRights,
                model.linux.maliciousFile, model.linux.systemFirmware)));
    }

    @Test
    public void networkSharedDrivesLeadToTheDataOfEveryLinkedOs() {
        Set<AttackStep> reached = sample(model.internalNetwork.remoteSystemsConnection);
        assertTrue(reached.containsAll(List.of(model.internalNetwork.dataFromNetworkSharedDrive,
                model.windows.dataCollected, model.linux.dataCollected, model.macOS.dataCollected)));
        // The data is reached only through the network entry, not from the empty start.
        assertFalse(sample().contains(model.linux.dataCollected));
    }

    @Test
    public void osSpecificMaxStepsNeedAllTheirParents() {
        // These are new unlinked systems, apart from the model, so each one's steps can be sampled
        // on their own.
        Windows windows = new Windows();
        Linux linux = new Linux();
        MacOS macOS = new MacOS();
        List<MultiParentAsset> systems = List.of(windows, linux, macOS);
        // The underscore steps alone are not enough for the scripting steps.
        Set<AttackStep> reached = new ConcreteSample().sample(systems,
                List.of(windows._powerShell, linux._bash, macOS._appleScript));
        assertFalse(reached.contains(windows.powerShell));
        assertFalse(reached.contains(linux.bash));
        assertFalse(reached.contains(macOS.appleScript));

        // Adding each system's userRights completes the parents, and then all three scripting
        // steps are reached.
        reached = new ConcreteSample().sample(systems, List.of(windows._powerShell, windows.userRights,
                linux._bash, linux.userRights, macOS._appleScript, macOS.userRights));
        assertTrue(reached.containsAll(List.of(windows.powerShell, linux.bash, macOS.appleScript)));

        // Windows.shutdown needs _shutdown too, also when Windows is left out of the sampled assets.
        reached = new ConcreteSample().sample(List.of(model.browser), List.of(model.browser.phishing));
        assertTrue(reached.contains(model.windows.adminRights));
        assertFalse(reached.contains(model.windows.shutdown));
    }

    @Test
    public void aNewLinkIsFollowedOnceTheGraphCacheIsCleared() {
        assertFalse(sample(model.browser.phishing).contains(model.linux.userExecution));
        // The new link is added from both ends, like the links in Example.
        model.systemAdminAccount.user.add(model.user);
        model.user.account.add(model.systemAdminAccount);
        // The cache is cleared before sampling again, so that the new link is followed.
        model.assets.forEach(MultiParentAsset::clearGraphCache);
        assertTrue(sample(model.browser.phishing).contains(model.linux.userExecution));
    }
}

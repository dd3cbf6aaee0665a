package org.dratelio.subattacklang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.ConcreteSample;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class AssetCopyTest {

    /**
     * Links the smallest chain, PC to Windows to Browser, from both ends, and starts the attack at
     * the browser's supply chain.
     */
    private static Set<AttackStep> linkAndSample(PC pc, Windows windows, Browser browser) {
        pc.os.add(windows);
        windows.computer.add(pc);
        windows.application.add(browser);
        browser.os.add(windows);
        return new ConcreteSample().sample(List.of(pc, windows, browser), List.of(browser.supplyChainCompromise));
    }

    private static Set<String> names(Set<AttackStep> steps) {
        Set<String> names = new TreeSet<>();
        // Uses the class's simple name, so a copy and its original give equal names. The TreeSet
        // sorts them and drops duplicates.
        steps.forEach(step -> names.add(step.getContainerFClass().getClass().getSimpleName() + "." + step.getName()));
        return names;
    }

    @Test
    public void copiesSampleLikeTheOriginalsThroughTheirOwnSteps() {
        PC pc = new PC();
        Windows windows = new Windows();
        Browser browser = new Browser();
        Set<AttackStep> original = linkAndSample(pc, windows, browser);
        Set<AttackStep> copied = linkAndSample(new PC(pc), new Windows(windows), new Browser(browser));
        assertTrue(names(original).contains("Windows.persistence"));
        assertEquals(names(original), names(copied));
        // Equal names but no shared step objects: each copy holds its own steps.
        assertTrue(Collections.disjoint(original, copied));

        Linux linux = new Linux();
        // The Linux and MacOS copies are compared by their steps only, without sampling.
        Set<AttackStep> linuxCopy = new Linux(linux).getAttackSteps();
        assertEquals(names(linux.getAttackSteps()), names(linuxCopy));
        assertTrue(Collections.disjoint(linux.getAttackSteps(), linuxCopy));
        MacOS macOS = new MacOS();
        Set<AttackStep> macOSCopy = new MacOS(macOS).getAttackSteps();
        assertEquals(names(macOS.getAttackSteps()), names(macOSCopy));
        assertTrue(Collections.disjoint(macOS.getAttackSteps(), macOSCopy));
    }
}

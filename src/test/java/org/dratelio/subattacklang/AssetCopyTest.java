package org.dratelio.subattacklang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.MultiParentAsset;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class AssetCopyTest {

    private static Set<String> sampleNames(PC pc, Windows windows, Browser browser) {
        pc.os.add(windows);
        windows.computer.add(pc);
        windows.application.add(browser);
        browser.os.add(windows);
        Set<String> names = new TreeSet<>();
        for (AttackStep step : new ConcreteSample().sample(List.of(pc, windows, browser),
                List.of(browser.supplyChainCompromise))) {
            names.add(step.getContainerFClass().getClass().getSimpleName() + "." + step.getName());
        }
        return names;
    }

    @Test
    public void copiesHoldTheirOwnStepsAndSampleLikeTheOriginals() {
        PC pc = new PC();
        Windows windows = new Windows();
        Browser browser = new Browser();
        Set<String> original = sampleNames(pc, windows, browser);
        Windows windowsCopy = new Windows(windows);
        Browser browserCopy = new Browser(browser);
        assertTrue(original.contains("Windows.persistence"));
        assertEquals(original, sampleNames(new PC(pc), windowsCopy, browserCopy));

        Linux linux = new Linux();
        MacOS macOS = new MacOS();
        Set<AttackStep> originalSteps = Collections.newSetFromMap(new IdentityHashMap<>());
        for (MultiParentAsset asset : List.of(pc, windows, browser, linux, macOS)) {
            originalSteps.addAll(asset.getAttackSteps());
        }
        for (MultiParentAsset[] pair : new MultiParentAsset[][] {{windows, windowsCopy}, {browser, browserCopy},
                {linux, new Linux(linux)}, {macOS, new MacOS(macOS)}}) {
            assertEquals(pair[0].getAttackSteps().size(), pair[1].getAttackSteps().size());
            for (AttackStep step : pair[1].getAttackSteps()) {
                assertSame(pair[1], step.getContainerFClass());
                assertTrue(step.getName(), !originalSteps.contains(step));
            }
        }
    }
}

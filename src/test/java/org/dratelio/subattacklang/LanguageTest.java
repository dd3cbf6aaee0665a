package org.dratelio.subattacklang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.foreseeti.corelib.AssociationManager;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.corelib.Link;
import com.foreseeti.simulator.MultiParentAsset;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.dratelio.subattacklang.example.Example;
import org.junit.Test;

public class LanguageTest {

    @Test
    public void everyAssetHasATypeNameAndAKnownCategory() {
        // A new asset class must be added to this list for its annotations to be tested.
        for (Class<?> asset : List.of(Account.class, AdminAccount.class, Application.class, Browser.class,
                C2Server.class, Computer.class, Credentials.class, ExternalNetwork.class, Firewall.class,
                InternalNetwork.class, Linux.class, MacOS.class, OS.class, PC.class, Password.class,
                PrivateKey.class, RemoteDesktopUser.class, RootAccount.class, Server.class, Service.class,
                SystemAdminAccount.class, User.class, UserAccount.class, Windows.class)) {
            // The type name must match the simple class name exactly.
            assertEquals(asset.getSimpleName(), asset.getAnnotation(FAnnotations.TypeName.class).name());
            FAnnotations.DisplayClass display = asset.getAnnotation(FAnnotations.DisplayClass.class);
            // The class name is the failure message, so a failing test names the asset.
            assertNotNull(asset.getSimpleName(), display);
            assertTrue(asset.getSimpleName(), MetaData.getCategories().contains(display.category()));
        }
    }

    @Test
    public void linksShowTheirNames() {
        // values() follows the order in which the enum constants are declared, so reordering or
        // renaming a link changes this string.
        assertEquals("connectsTo connectsTo uses provides contains ui access protects owns unlocks access authenticate",
                Arrays.stream(AutoLangLink.values()).map(Link::getName).collect(Collectors.joining(" ")));
    }

    @Test
    public void modelCheckReportsAnOsWithoutComputerAndPassesALinkedModel() {
        Windows windows = new Windows();
        // A lone Windows with no computer. The check must report exactly one breach, for its
        // computer role, with a count of 0.
        windows.registerAssociations();
        List<String> breaches = AssociationManager.check(List.of(windows));
        assertEquals(1, breaches.size());
        assertTrue(breaches.get(0), breaches.get(0).startsWith("Windows.computer (ui): 0"));

        Example example = new Example();
        example.assets.forEach(MultiParentAsset::registerAssociations);
        // List.of() equals any empty list, so this fails for any breach.
        assertEquals(List.of(), AssociationManager.check(example.assets));
    }
}

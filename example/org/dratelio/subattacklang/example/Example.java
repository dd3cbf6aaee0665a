package org.dratelio.subattacklang.example;

import com.foreseeti.corelib.AssociationManager;
import com.foreseeti.corelib.DefaultValue;
import com.foreseeti.corelib.FAnnotations;
import com.foreseeti.simulator.AttackStep;
import com.foreseeti.simulator.ConcreteSample;
import com.foreseeti.simulator.MultiParentAsset;
import org.dratelio.subattacklang.AdminAccount;
import org.dratelio.subattacklang.Browser;
import org.dratelio.subattacklang.Computer;
import org.dratelio.subattacklang.ExternalNetwork;
import org.dratelio.subattacklang.Firewall;
import org.dratelio.subattacklang.InternalNetwork;
import org.dratelio.subattacklang.Linux;
import org.dratelio.subattacklang.MacOS;
import org.dratelio.subattacklang.MetaData;
import org.dratelio.subattacklang.PC;
import org.dratelio.subattacklang.Password;
import org.dratelio.subattacklang.PrivateKey;
import org.dratelio.subattacklang.RemoteDesktopUser;
import org.dratelio.subattacklang.RootAccount;
import org.dratelio.subattacklang.Server;
import org.dratelio.subattacklang.Service;
import org.dratelio.subattacklang.SystemAdminAccount;
import org.dratelio.subattacklang.User;
import org.dratelio.subattacklang.UserAccount;
import org.dratelio.subattacklang.Windows;

import java.util.List;
import java.util.Set;

/**
 * Does the host's part: builds a model of the language's assets, checks it and samples how far an
 * attacker who starts at the browser's phishing gets.
 */
public final class Example {
    public final PC pc = new PC();
    public final Windows windows = new Windows();
    public final Server server = new Server();
    public final Linux linux = new Linux();
    public final Computer computer = new Computer();
    public final MacOS macOS = new MacOS();
    public final User user = new User();
    public final RemoteDesktopUser remoteDesktopUser = new RemoteDesktopUser();
    public final UserAccount userAccount = new UserAccount();
    public final AdminAccount adminAccount = new AdminAccount();
    public final SystemAdminAccount systemAdminAccount = new SystemAdminAccount();
    public final RootAccount rootAccount = new RootAccount();
    public final Browser browser = new Browser();
    public final Service service = new Service();
    public final Password password = new Password();
    /**
     * DefaultValue.True starts this key's defense enabled. AttackPathTest relies on that: with no
     * entry step, privateKey.access and rootAccount.validAccounts stay out of reach.
     */
    public final PrivateKey privateKey = new PrivateKey(DefaultValue.True);
    public final InternalNetwork internalNetwork = new InternalNetwork();
    public final ExternalNetwork externalNetwork = new ExternalNetwork();
    public final Firewall firewall = new Firewall();
    /**
     * The model for main and the tests. An asset made above but left out of this list is neither
     * checked nor sampled as part of the model, so every new field belongs here too.
     */
    public final List<MultiParentAsset> assets = List.of(pc, windows, server, linux, computer, macOS, user,
            remoteDesktopUser, userAccount, adminAccount, systemAdminAccount, rootAccount, browser, service, password,
            privateKey, internalNetwork, externalNetwork, firewall);

    /** Links both ends of every association. */
    public Example() {
        pc.os.add(windows); windows.computer.add(pc);
        server.os.add(linux); linux.computer.add(server);
        computer.os.add(macOS); macOS.computer.add(computer);
        pc.user.add(user); user.computer.add(pc);
        server.user.add(remoteDesktopUser); remoteDesktopUser.computer.add(server);
        // Windows holds two accounts, and the same user owns both, so reaching that user reaches
        // both accounts.
        windows.account.add(userAccount); userAccount.os.add(windows);
        windows.account.add(adminAccount); adminAccount.os.add(windows);
        linux.account.add(systemAdminAccount); systemAdminAccount.os.add(linux);
        macOS.account.add(rootAccount); rootAccount.os.add(macOS);
        userAccount.user.add(user); user.account.add(userAccount);
        adminAccount.user.add(user); user.account.add(adminAccount);
        systemAdminAccount.user.add(remoteDesktopUser); remoteDesktopUser.account.add(systemAdminAccount);
        rootAccount.user.add(remoteDesktopUser); remoteDesktopUser.account.add(rootAccount);
        windows.application.add(browser); browser.os.add(windows);
        linux.application.add(service); service.os.add(linux);
        // One password serves the user account, the browser and Windows alike.
        userAccount.credentials.add(password); password.account.add(userAccount);
        browser.credentials.add(password); password.application.add(browser);
        windows.credentials.add(password); password.os.add(windows);
        rootAccount.credentials.add(privateKey); privateKey.account.add(rootAccount);
        macOS.credentials.add(privateKey); privateKey.os.add(macOS);
        // One internal network joins all three hosts, so its steps lead to each host's operating
        // system.
        for (Computer host : List.of(pc, server, computer)) {
            internalNetwork.computer.add(host); host.internalNetwork.add(internalNetwork);
        }
        externalNetwork.computer.add(pc); pc.externalNetwork.add(externalNetwork);
        externalNetwork.application.add(browser); browser.externalNetwork.add(externalNetwork);
        firewall.os.add(linux); linux.firewall.add(firewall);
    }

    /**
     * Throws NullPointerException for a class without a TypeName annotation, since getAnnotation
     * gives null then.
     */
    private static String typeName(Object element) {
        return element.getClass().getAnnotation(FAnnotations.TypeName.class).name();
    }

    public static void main(String[] args) {
        System.out.println(MetaData.ID + " " + MetaData.VERSION + ", categories " + MetaData.getCategories());
        Example model = new Example();
        for (MultiParentAsset asset : model.assets) {
            // Likewise fails on an asset class without DisplayClass.
            System.out.println("  " + typeName(asset) + " ("
                    + asset.getClass().getAnnotation(FAnnotations.DisplayClass.class).category() + ")");
        }

        // Every asset registers its associations before check reads them.
        model.assets.forEach(MultiParentAsset::registerAssociations);
        List<String> breaches = AssociationManager.check(model.assets);
        // An empty list means no role is linked outside its allowed range.
        System.out.println("Model check: " + (breaches.isEmpty() ? "passed" : breaches));

        // Phishing is the only entry step.
        Set<AttackStep> reached = new ConcreteSample().sample(model.assets, List.of(model.browser.phishing));
        System.out.println("From Browser.phishing the attacker reaches:");
        // Names are sorted because the reached set has no fixed order, which keeps the printout
        // stable between runs.
        reached.stream().map(step -> typeName(step.getContainerFClass()) + "." + step.getName()).sorted()
                .forEach(name -> System.out.println("  " + name));
        System.out.println(reached.size() + " steps reached");
    }
}

/*
 * Tests for MachineList and HubList against the WebServices rule, whose gateway serves machine and
 * hub lists. Each list is built from the SoapObject that performServerWSCall returns, and
 * filtering by hub, name text and service state works on that parsed list. The first test marks a
 * machine out of service, sends it back through the complex-parameter call, and fetches the list
 * again to see the change. The last test shows that one machine or hub entry that cannot be parsed
 * makes the whole list constructor throw.
 */
package com.talrero.parafaithhlibrary.game.machine;

import com.talrero.parafaithhlibrary.accesspoint.HubList;
import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.framework.TalreroServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class MachineListTest {
    @Rule
    public final WebServices webServices = new WebServices();
    /**
     * Set in connect, which runs inside the rule, so the server is already up when its gateway is
     * requested.
     */
    private Server gateway;
    /**
     * Login id and device MAC sent as the parameters of every list request.
     */
    private final ArrayList<NameValuePair> login = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        gateway = webServices.gateway();
        login.add(new BasicNameValuePair("loginId", "manager1"));
        login.add(new BasicNameValuePair("macAddress", "a4-6b-11-02-9c-01"));
    }


    private MachineList machines(String operation) throws Exception {
        // The SOAP action is a fixed namespace followed by the operation name, and the reply goes
        // straight into MachineList.
        return new MachineList(ServerCallHandler.performServerWSCall(gateway, operation, "http://vendor.example/" + operation, login));
    }

    private static String names(ArrayList<MachineDTO> machines) {
        // Relies on MachineDTO.toString giving the machine name, so lists compare as "[Name,
        // Name]".
        return machines.toString();
    }

    @Test
    public void aMachineMarkedOutOfServiceIsListedAsSuchAndHubsCountTheirMachines() throws Exception {
        MachineList machines = machines(TalreroServer.WS_MACHINELIST_OPERATION_NAME);
        // Hub -1 with empty text and true returns only out-of-service machines from every hub; at
        // first that is only Skee Ball 1.
        assertEquals("[Skee Ball 1]", names(machines.getMachines(-1, "", true)));
        // The text match ignores case, so "air" finds Air Hockey 1.
        MachineDTO airHockey = machines.getMatchingMachines("air").get(0);
        for (MachineAttributeDTO attribute : airHockey.getMachineAttributes()) {
            if (attribute.getAttributeName().equals(MachineAttributeDTO.ATTRIBUTE_OUT_OF_SERVICE)) {
                // Both the value and the changed flag are set; the flag is serialised as
                // IsChanged.
                attribute.setAttributeValue("1");
                attribute.setChanged(true);
            }
        }
        // Rebuilds the machine's attribute SoapObject so that the edited values are serialised
        // with the machine.
        airHockey.constructAttributesSoapObject(gateway.getWsdlTargetNamespace(), "GameMachineAttributes", "MachineAttributeDTO");
        LinkedHashMap<String, Object> update = new LinkedHashMap<>();
        update.put("loginId", "manager1");
        update.put("machineDTO", airHockey);
        LinkedHashMap<String, Object> mapping = new LinkedHashMap<>();
        // Both DTO types are mapped so that the machine and its nested attributes are written
        // under their type names.
        mapping.put("MachineDTO", new MachineDTO());
        mapping.put("MachineAttributeDTO", new MachineAttributeDTO());
        SoapObject status = ServerCallHandler.performGenericComplexParamsWSCall(gateway, TalreroServer.WS_UPDATEMACHINEDETAILS_OPERATION_NAME,
                TalreroServer.SOAP_ACTION_UPDATEMACHINEDETAILS, update, mapping);
        // The status reply's first element holds the result text at index 1.
        assertEquals("SUCCESS", ((SoapObject) status.getProperty(0)).getProperty(1).toString());

        MachineList listedAgain = machines(TalreroServer.WS_GETMACHINESLIST_OPERATION_NAME);
        // After the update, both machines in hub 11 count as out of service, and manager1 is
        // recorded as the last updater.
        assertEquals("[Air Hockey 1, Skee Ball 1]", names(listedAgain.getMachines(-1, "", true)));
        assertEquals("manager1", listedAgain.get(0).getLastUpdatedUser());

        HubList hubs = new HubList(ServerCallHandler.performServerWSCall(gateway, TalreroServer.WS_GETAPLIST_OPERATION_NAME,
                TalreroServer.SOAP_ACTION_GETAPLIST, login));
        // Each hub name carries its machine count from the machine list. A hub with no machines
        // shows null because the count map has no entry for it.
        assertEquals("[Main Hall Hub [Machine Count:2], Party Room Hub [Machine Count:1], Spare Hub [Machine Count:null]]",
                hubs.getHubNames(listedAgain.getHubMachinesCount()).toString());
        // getIndexOf maps hub id 12 to its list position, 1.
        assertEquals(1, hubs.getIndexOf(12));
    }

    @Test
    public void machinesAreFilteredByHubNameAndServiceAndReadTheirAttributes() throws Exception {
        MachineList machines = machines(TalreroServer.WS_MACHINELIST_OPERATION_NAME);
        // Counts are keyed by hub id: hub 11 has two machines and hub 12 has one.
        assertEquals("{11=2, 12=1}", machines.getHubMachinesCount().toString());
        assertEquals("[Pinball Wizard]", names(machines.getHubMachines(12)));
        assertEquals("[Air Hockey 1, Skee Ball 1]", names(machines.getMachines(11, "", false)));
        // The text filter ignores case and combines with the hub filter.
        assertEquals("[Skee Ball 1]", names(machines.getMachines(11, "BALL", false)));
        // Hub 12's only machine is in service, so asking for out-of-service machines there returns
        // none.
        assertEquals("[]", names(machines.getMachines(12, "", true)));
        MachineDTO pinball = machines.get(2);
        // Pinball Wizard's description and payout cost read as empty text and its coin count as
        // -1, while the machine at index 1 reports 2 coins.
        assertEquals("", pinball.getDescription());
        assertEquals("", pinball.getPayoutCost());
        assertEquals(-1, pinball.getCoins());
        assertEquals(2, machines.get(1).getCoins());
        assertTrue(pinball.isActive() && pinball.isSynchStatus() && pinball.containsAttributes());
        assertFalse(pinball.isOutOfService() || pinball.isReverseDisplay());
    }

    @Test
    public void aMachineOrHubThatDoesNotParseFailsItsList() {
        SoapObject machine = new SoapObject("", "anyType").addProperty("MachineId", new SoapPrimitive("A-1"));
        // A non-numeric MachineId makes the constructor throw with the parse message prefixed by
        // "Exception:".
        assertEquals("Exception:For input string: \"A-1\"", assertThrows(Exception.class,
                () -> new MachineList(new SoapObject("", "Result").addProperty("Machine", machine))).getMessage());
        SoapObject hub = new SoapObject("", "anyType").addProperty("MasterId", new SoapPrimitive("11"));
        // A hub entry without MasterName fails with kSOAP's illegal property message.
        assertEquals("illegal property: MasterName", assertThrows(Exception.class,
                () -> new HubList(new SoapObject("", "Result").addProperty("Hub", hub))).getMessage());
    }
}

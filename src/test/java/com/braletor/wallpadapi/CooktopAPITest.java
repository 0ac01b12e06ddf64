/*
 * Tests for CooktopAPI under Robolectric against the in-memory DevCtrCMD, whose arguments are one
 * burner count per cooktop slot, negative for an empty slot. They pin the return codes: 0 on
 * success, -1 on a FAIL reply with its code kept in the static ErrorCode, and other negative codes
 * for indexes the API refuses.
 */
package com.braletor.wallpadapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CooktopAPITest {
	@Test
	public void createReadsDeviceCount() {
		// Two slots count as two cooktops even though the second is empty; entries stay null until
		// a Refresh.
		CooktopAPI api = new CooktopAPI(new DevCtrCMD(3, -1));
		assertEquals(2, api.data.DeviceCnt);
		assertEquals(2, api.data.Device.length);
		assertNull(api.data.Device[0]);
	}

	@Test
	public void refreshFillsEveryCooktop() {
		CooktopAPI api = new CooktopAPI(new DevCtrCMD(3, -1));
		assertEquals(0, api.Refresh((byte) -1, false));
		DataClasses.CooktopCtrl cooktop = api.data.Device[0];
		assertTrue(cooktop.info.bInstall);
		assertEquals(3, cooktop.info.hSubdeviceCnt);
		// The stub sends 255; as a Java byte that is -1, which is what the cast expects.
		assertEquals((byte) 255, cooktop.info.hSupport01);
		// Burner index 2 has id 3 because the stub numbers burners from 1.
		assertEquals(3, cooktop.subdevice[2].hID);
		assertEquals(DevCtrCMD.OPEN, cooktop.subdevice[2].hStatus);
		// The empty slot replies "SUCCESS;1;false;0;0;", giving not installed and zero burners.
		assertFalse(api.data.Device[1].info.bInstall);
		assertEquals(0, api.data.Device[1].subdevice.length);
	}

	@Test
	public void setDeviceCloseClosesOneOrAllBurners() {
		CooktopAPI api = new CooktopAPI(new DevCtrCMD(3, 2));
		assertEquals(0, api.setDeviceClose((byte) 0, (byte) 1));
		assertEquals(0, api.setDeviceClose((byte) 1, (byte) -1));
		assertEquals(0, api.Refresh((byte) -1, true));
		DataClasses.CooktopCtrl.SubDevice[] first = api.data.Device[0].subdevice;
		// Closing burner 1 of cooktop 0 leaves burner 0 open.
		assertEquals(DevCtrCMD.OPEN, first[0].hStatus);
		assertEquals(DevCtrCMD.CLOSED, first[1].hStatus);
		for (DataClasses.CooktopCtrl.SubDevice burner : api.data.Device[1].subdevice) assertEquals(DevCtrCMD.CLOSED, burner.hStatus);
	}

	@Test
	public void failReplyKeepsItsCode() {
		// With no slots getDeviceCnt already replies FAIL;7001, so the constructor stores
		// NO_DEVICE.
		CooktopAPI api = new CooktopAPI(new DevCtrCMD());
		assertEquals(DevCtrCMD.NO_DEVICE, ErrorCode.Get_Error_Code());
		assertEquals(-110, api.Refresh((byte) 0, true));
		assertEquals(-1, api.setDeviceClose((byte) 0, (byte) 0));

		api = new CooktopAPI(new DevCtrCMD(3, -1));
		// Slot 1 has no burners, so the stub answers BAD_COMMAND.
		assertEquals(-1, api.setDeviceClose((byte) 1, (byte) -1));
		assertEquals(DevCtrCMD.BAD_COMMAND, ErrorCode.Get_Error_Code());
	}

	@Test
	public void indexOutOfRangeIsRefused() {
		CooktopAPI api = new CooktopAPI(new DevCtrCMD(3, -1));
		// Index 2 is past the two slots: Refresh expects -300, setDeviceClose -2, and burner 15
		// -3.
		assertEquals(-300, api.Refresh((byte) 2, true));
		assertEquals(-2, api.setDeviceClose((byte) 2, (byte) 0));
		assertEquals(-3, api.setDeviceClose((byte) 0, (byte) 15));
		assertEquals(0, api.Refresh((byte) 0, true));
		// After the Refresh cooktop 0 has three burners, so burner 3 is one past the end.
		assertEquals(-3, api.setDeviceClose((byte) 0, (byte) 3));
	}

	@Test
	public void failedOrMalformedRefreshKeepsOldEntry() {
		// Holder for a canned reply; while null, the stub's own reply passes through.
		final String[] reply = { null };
		CooktopAPI api = new CooktopAPI(new DevCtrCMD(2) {
			@Override
			public String SendNReadCMD(String title, String mainCMD, String subCMD, int param1, int param2, int param3, int param4, int param5) {
				String ret = super.SendNReadCMD(title, mainCMD, subCMD, param1, param2, param3, param4, param5);
				return reply[0] == null ? ret : reply[0];
			}
		});
		assertEquals(0, api.Refresh((byte) 0, true));
		DataClasses.CooktopCtrl old = api.data.Device[0];
		// Claims two burners but carries only three burner fields, so the Refresh must fail and
		// keep the same entry.
		reply[0] = "SUCCESS;0;true;8;2;0;0;26;12;16;1;2;3;1;1;1";
		assertEquals(-1, api.Refresh((byte) 0, true));
		assertSame(old, api.data.Device[0]);
		reply[0] = "FAIL;" + DevCtrCMD.NO_DEVICE;
		assertEquals(-1, api.Refresh((byte) -1, true));
		assertEquals(DevCtrCMD.NO_DEVICE, ErrorCode.Get_Error_Code());
		assertSame(old, api.data.Device[0]);
	}
}

/*
 * Compares DeviceManager results with what the system and JVM report directly. Drive sizes are
 * checked against File totals, memory against /proc/meminfo, CPU count and kernel against the
 * runtime, and process details against the current JVM process. Values that change between
 * readings are checked with ranges and tolerances instead of equality.
 */
package jp.co.telranex.util.device;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class DeviceManagerTest {
	@Test
	public void drivesMatchStatvfs() {
		DriveInfo root = null;
		for (DriveInfo d : DeviceManager.getAllDriveInfo())
			if (d.getName().equals("/"))
				root = d;
		assertNotNull(root);
		assertEquals(new File("/").getTotalSpace(), root.getMaxSize());
		// Used and free must add up to the total exactly, while available may be smaller than free
		// but never larger.
		assertEquals(root.getMaxSize(), root.getUsedSize() + root.getFreeSize());
		assertTrue(root.getAvailSize() <= root.getFreeSize());
		assertTrue(root.getBlockSize() > 0);
		assertNotNull(root.getFileSystem());
		DriveInfo one = DeviceManager.getDriveInfo("/");
		assertEquals(root.getDeviceName(), one.getDeviceName());
		assertEquals(root.getMaxSize(), one.getMaxSize());
		// A path that is not a mount point yields null rather than the drive that contains it.
		assertNull(DeviceManager.getDriveInfo("/no/such/mount"));
	}

	@Test
	public void memoryFromMeminfo() throws Exception {
		MemoryUsage mem = DeviceManager.getMemoryUsage();
		// The first meminfo line is MemTotal in kB. Stripping non-digits and multiplying by 1024
		// gives bytes, so 16384 kB becomes 16777216.
		String total = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");
		assertEquals(Long.parseLong(total) * 1024, mem.getMaxSize());
		assertTrue(mem.getFreeSize() > 0 && mem.getFreeSize() < mem.getMaxSize());
		assertTrue(mem.getUsedSize() > 0 && mem.getUsedSize() < mem.getMaxSize());
		assertTrue(mem.getCacheSize() >= 0 && mem.getCacheSize() < mem.getMaxSize());
		assertEquals(mem.getMaxSwapSize(), mem.getUsedSwapSize() + mem.getFreeSwapSize());
	}

	@Test
	public void cpuStatusPerIndex() {
		CPUStatus cpu = DeviceManager.getCPUStatus(0);
		// getNum is the CPU count and is at least the number of processors available to the JVM.
		// Indexes 0 to getNum()-1 are valid, and getNum() itself gives null.
		assertTrue(cpu.getNum() >= Runtime.getRuntime().availableProcessors());
		assertNotNull(DeviceManager.getCPUStatus(cpu.getNum() - 1));
		assertNull(DeviceManager.getCPUStatus(cpu.getNum()));
		assertEquals("Linux " + System.getProperty("os.version"), cpu.getKernel());
		assertTrue(cpu.getIdleTime() > 0);
		assertTrue(cpu.getTotalTime() >= cpu.getUserTime() + cpu.getSystemTime() + cpu.getNiceTime() + cpu.getIdleTime());
		assertTrue(cpu.getAvg1min() >= 0 && cpu.getAvg15min() >= 0);
		// A later reading is compared with >= because the CPU time counters only grow.
		assertTrue(DeviceManager.getCPUStatus(0).getTotalTime() >= cpu.getTotalTime());
	}

	@Test
	public void processesFromProc() {
		ProcessHandle self = ProcessHandle.current();
		ProcessInfo me = DeviceManager.getProcessInfo((int) self.pid());
		// The command line must be the java launcher path followed by a space and arguments.
		assertTrue(me.getCommand(), me.getCommand().matches("\\S*java .*"));
		assertEquals(self.parent().get().pid(), me.getParentId());
		assertEquals(new com.sun.security.auth.module.UnixSystem().getUid(), me.getUid());
		assertTrue(me.getEnviron().contains("PATH=" + System.getenv("PATH")));
		assertTrue("RS".indexOf(me.getStatus()) >= 0);
		assertTrue(me.getSize() > 0 && me.getCpuTime() > 0);
		// Elapsed process time in seconds cannot exceed the JVM uptime; the +1 allows for
		// rounding.
		assertTrue(me.getTime() <= ManagementFactory.getRuntimeMXBean().getUptime() / 1000 + 1);
		assertNull(DeviceManager.getProcessInfo(Integer.MAX_VALUE));

		ProcessInfo[] all = DeviceManager.getAllProcessInfo();
		// Processes start and exit between the two calls, so the counts may differ by up to four.
		assertTrue(Math.abs(all.length - DeviceManager.getProcessCount()) < 5);
		boolean found = false;
		for (ProcessInfo p : all)
			found |= p.getPid() == me.getPid();
		assertTrue(found);
	}
}

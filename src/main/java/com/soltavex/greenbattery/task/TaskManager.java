/*
 * Builds lists of running third-party apps and reads process data from a shell. getAvailableApps
 * takes the result of getKillableApps and drops whitelisted packages. getKillableApps collects
 * package names from running app processes, or from running services via getRunningServiceApps
 * when the process list is unusable; both paths drop system packages, protected packages and
 * entries with no label or icon. getProcessesFromPs separately parses ps output obtained through
 * the shared ShellSession, a lazily started sh process that stays open across calls.
 */
package com.soltavex.greenbattery.task;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.AppLog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskManager {

    /**
     * Names are matched by exact equality, so entries such as "system" or ".dataservices" exclude
     * only a name equal to them, not names containing them.
     */
    private static List<String> protectedPackages = new ArrayList<>();

    static {
        protectedPackages.add("com.android.phone");
        protectedPackages.add("android.process.acore");
        protectedPackages.add("android.process.media");
        protectedPackages.add("com.android.providers.telephony");
        protectedPackages.add("com.cxzh.antivirus");
        protectedPackages.add("com.zrgiu.antivirus");
        protectedPackages.add("system");
        protectedPackages.add(".dataservices");
        protectedPackages.add("com.soltavex.greenbattery");
    }

    /**
     * Gets the running apps that are neither system apps nor protected.
     */
    public static List<AppPackageInfo> getKillableApps() {
        Context context = BTApplication.getInstance();

        // On API 24 (N) and later, and on one device model, the process list is skipped and the
        // running-services path is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || Build.MODEL.contains("SM-G9200")) {
            return getRunningServiceApps(context);
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        //获取正在运行中的进程
        List<RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();

        if (apps == null || apps.isEmpty()) {
            return getRunningServiceApps(context);
        }

        // if the list only holds nqmobile processes, fall back to the running services
        if (apps.size() <= 2 && apps.get(0).processName.contains("nqmobile")) {
            return getRunningServiceApps(context);
        }

        // HashSet because pkgList may hold duplicates
        Set<String> runningPackages = new HashSet<>();
        for (RunningAppProcessInfo info : apps) {
            String[] pkgList = info.pkgList;

            if (pkgList != null) {
                Collections.addAll(runningPackages, pkgList);
            }
        }

        // Result order follows HashSet iteration, not the order in which the processes were
        // reported.
        List<AppPackageInfo> processList = new ArrayList<>();

        for (String pkg : runningPackages) {
            if (isSystemApp(pkg, context)) {
                continue;
            }

            if (protectedPackages.contains(pkg)) {
                continue;
            }

            AppPackageInfo procInfo = new AppPackageInfo(pkg);
            if (TextUtils.isEmpty(procInfo.getLabel()) || procInfo.getIcon() == null) {
                continue;
            }

            processList.add(procInfo);
        }
        return processList;
    }

    private static List<AppPackageInfo> getRunningServiceApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Fetches up to 500 running services; several services of one app map to the same package
        // after the suffix strip below.
        List<RunningServiceInfo> services = am.getRunningServices(500);
        List<String> tempProcesses = new ArrayList<>();

        for (RunningServiceInfo rsi : services) {
            String proc = rsi.process;
            // A service in a named subprocess reports a name such as "com.example.app:remote";
            // cutting at the first colon yields "com.example.app", so the package lookup works.
            if (proc.contains(":")) {
                proc = proc.substring(0, proc.indexOf(":"));
            }

            if (isSystemApp(proc, context)) {
                continue;
            }

            if (protectedPackages.contains(proc)) {
                continue;
            }

            // add each process name only once
            if (1 > Collections.frequency(tempProcesses, proc)) {
                tempProcesses.add(proc);
            }
        }

        List<AppPackageInfo> tasksList = new ArrayList<>();

        for (String process : tempProcesses) {
            AppPackageInfo procInfo = new AppPackageInfo(process);
            if (TextUtils.isEmpty(procInfo.getLabel()) || procInfo.getIcon() == null) {
                continue;
            }

            tasksList.add(procInfo);
        }

        return tasksList;
    }

    /**
     * Get all processes which is running, remove whitelisted apps
     */
    public static List<AppPackageInfo> getAvailableApps() {
        List<AppPackageInfo> allApps = getKillableApps();
        List<AppPackageInfo> results = new ArrayList<>();

        Set<String> whiteList = BatterySettings.getWhiteList();
        for (AppPackageInfo app : allApps){
            if (!whiteList.contains(app.packageName)) {
                results.add(app);
            }
        }

        AppLog.logWarning("back_task", "Available Killed Running App Size: " + results.size());
        return results;
    }

    /**
     * Check if this is  a system app
     */
    private static boolean isSystemApp(String proc, Context context) {
        // flags stays 0 when the package is unknown, so a name that is not an installed package
        // counts as non-system.
        int flags = 0;
        try {
            flags = context.getPackageManager().getPackageInfo(proc, 0).applicationInfo.flags;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // Only the FLAG_SYSTEM bit decides the result; other bits in flags are ignored.
        return (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    /**
     * 根据Linux底层的ps命令打印出来的进程信息，依照需求筛选出我们所需
     * 要的进程。
     */
    public static List<RunningAppProcessInfo> getProcessesFromPs(Context context) {

        List<RunningAppProcessInfo> processesList = new ArrayList<>();
        // The shared shell session runs ps and returns its output with each line
        // newline-terminated.
        StringBuffer sb = ShellSession.getInstance().execute("ps");
        String[] text = sb.toString().split("\n");

        // Starts at index 1 to skip the ps header row.
        for (int ind = 1; ind < text.length; ind++) {

            String line = text[ind];
            // Columns are split on runs of whitespace and only rows with exactly nine columns are
            // used: column 1 is read as the pid, columns 2 and 3 as the filtered numbers and
            // column 8 as the package name.
            String[] parts = line.split("[\\s]+");

            if (parts.length == 9) {

                // Skip lines whose third column is at most 10 or whose fourth column is 0
                try {

                    int ppid = Integer.parseInt(parts[2]);
                    if (ppid <= 10) {
                        continue;
                    }

                    int vsize = Integer.parseInt(parts[3]);
                    if (vsize == 0) {
                        continue;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Create the RunningAppProcessInfo with the process name and the pid.
                String processName, pkgName;
                int pid;

                try {
                    // Any failure here, such as a ninth column that is not an installed package or
                    // a non-numeric pid, skips the row.
                    pkgName = parts[8];
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                    processName = pi.applicationInfo.processName;
                    pid = Integer.parseInt(parts[1]);

                } catch (Exception e) {
                    continue;
                }

                // pkgList holds only the one package name taken from the ps row.
                RunningAppProcessInfo processInfo = new RunningAppProcessInfo(processName, pid, new String[]{pkgName});
                processesList.add(processInfo);
            }
        }
        return processesList;
    }

    /**
     * Singleton wrapper over one long-lived sh process whose stderr is merged into stdout.
     * Commands are written to its stdin and their output is read back until an echoed marker line.
     */
    private static class ShellSession {
        private static ShellSession instance;
        private DataOutputStream output;
        private DataInputStream input;
        private Process process;

        private ShellSession() {
            ensureStarted();
        }

        /**
         * Synchronized so that concurrent first calls create a single instance and therefore a
         * single shell.
         */
        public static synchronized ShellSession getInstance() {
            if (instance == null) {
                instance = new ShellSession();
            }
            return instance;
        }

        synchronized void ensureStarted() {
            try {
                // Starts the shell only when a stream is missing, so repeated calls reuse the
                // running process.
                if (output == null || input == null) {
                    process = new ProcessBuilder().command("sh").redirectErrorStream(true).start();
                    output = new DataOutputStream(process.getOutputStream());
                    input = new DataInputStream(process.getInputStream());

                    // Wait until the shell answers
                    output.writeBytes("echo finish\n");
                    output.flush();
                    BufferedReader sin = new BufferedReader(new InputStreamReader(input));
                    String line;
                    // Reading up to the marker drains any startup output so it does not leak into
                    // the first execute result; readLine returning null means the stream ended.
                    while ((line = sin.readLine()) != null) {
                        if (line.equals("finish")) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs the commands in the shell and returns their output up to the finish marker
         */
        StringBuffer execute(String... commands) {
            // This local buffer shadows the output field, so the stream is reached as this.output.
            StringBuffer output = new StringBuffer();
            ensureStarted();
            // If the shell could not be started, the empty buffer is returned.
            if (this.output == null) {
                return output;
            }

            try {
                for (String command : commands) {
                    this.output.writeBytes(command + "\n");
                }
                // The trailing echo marks the end of this batch. Reading stops at the first line
                // equal to "finish", so a command that prints that exact line cuts the result
                // short.
                this.output.writeBytes("echo finish\n");
                this.output.flush();
                BufferedReader sin = new BufferedReader(new InputStreamReader(input));
                String line;
                while ((line = sin.readLine()) != null) {
                    if (line.equals("finish")) {
                        break;
                    }
                    output.append(line).append("\n");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Failures are printed and whatever output was collected so far is returned.
                e.printStackTrace();
            }
            return output;
        }

    }
}

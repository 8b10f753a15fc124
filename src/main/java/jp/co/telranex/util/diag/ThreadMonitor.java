/*
 * Logs every thread in the JVM as an indented tree of thread groups, followed by any deadlocked
 * threads. Each thread can optionally include the locks it holds or waits on and its stack trace.
 * listThread first takes a full ThreadMXBean dump into mapInfo, then walks the group tree from the
 * root. Each thread found in a group is printed with its dump entry and removed from the map.
 * Threads still left in the map, which the walk did not reach, are listed flat with a "* " mark.
 * showStack, set through setShowStack, decides whether lock and stack lines are added.
 */
package jp.co.telranex.util.diag;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * スレッドモニタのクラス<br>
 *
 */
public class ThreadMonitor {

    /**
     * ロガー<br>
     */
    static final CmnLogger logger = CmnLogFactory.getLogger();

    /**
     * StackTrace 付きモード<br>
     */
    boolean     showStack = false;

    /**
     * スレッド情報<br>
     */
    Map<Long, ThreadInfo>   mapInfo = new HashMap<Long, ThreadInfo>();


    /**
     * ルートスレッドグループを取得<br>
     *
     * @return ルートスレッドグループ
     */
    public static ThreadGroup getTopThreadGroup(){
        // Climbs parent links from the caller's group until a group has no parent, which is the
        // root of the group tree, so the listing covers every group and not only the caller's.
        ThreadGroup top = Thread.currentThread().getThreadGroup();
        while (true) {
            ThreadGroup parent = top.getParent();
            if ( parent == null ) {
                return top;
            }
            top = parent;
        }
    }

    /**
     * スレッド一覧をログ出力<br>
     */
    public void displayThreadList(){
        List<String>  list = this.listThread();
        for(String msg : list){
            logger.info( this, msg );
        }
    }

    /**
     * スレッド一覧を取得<br>
     *
     * @return スレッド一覧
     */
    public List<String> listThread(){
        ArrayList<String> ret = new ArrayList<String>();

        ret.add( "=== thread list ===" );
        ThreadMXBean   threadBean = ManagementFactory.getThreadMXBean();
        // Passing true for both flags asks for locked monitors and ownable synchronizers, which
        // getLock prints; the map is cleared first so entries from an earlier call don't appear as
        // unmatched threads.
        ThreadInfo[] infos = threadBean.dumpAllThreads( true, true );
        this.mapInfo.clear();
        for(ThreadInfo info : infos){
            this.mapInfo.put( info.getThreadId(), info );
        }

        ThreadGroup top = getTopThreadGroup();
        ret.addAll( this.listThread( top, 0 ) );
        // Whatever remains was not found under any group during the walk, for example a thread
        // that ended between the dump and the enumeration.
        for(ThreadInfo	info : this.mapInfo.values()){
            ret.addAll( this.getThreadInfo( info, "* " ) );
        }
        ret.addAll( this.getDeadlock() );
        return ret;
    }

    /**
     * スレッド一覧を取得<br>
     *
     * @param group スレッドグループ
     * @param indent インデントレベル
     * @return スレッド一覧
     */
    List<String> listThread( ThreadGroup group, int indent ){
        ArrayList<String> ret = new ArrayList<String>();
        ret.add( this.getThreadGroup( group, indent ) );

        // activeCount is only an estimate, so the array is sized from it and only the num entries
        // actually filled by enumerate are read; false keeps enumeration to this group, since
        // subgroups are handled by the recursion below.
        int cnt = group.activeCount();
        if ( cnt > 0 ) {
            Thread[] threads = new Thread[cnt];
            int num = group.enumerate( threads, false );
            for (int i=0;i < num;i++ ) {
                long id = threads[i].getId();
                // info is null for a thread started after the dump, and getThread then falls back
                // to the live stack trace; removing the id marks the thread as shown, which keeps
                // it out of the "* " list.
                ThreadInfo  info = this.mapInfo.get( id );
                ret.addAll( this.getThread( threads[i], info, indent + 1 ) );
                this.mapInfo.remove( id );
            }
        }

        int grpCnt = group.activeGroupCount();
        if ( grpCnt > 0 ) {
            ThreadGroup[] groups = new ThreadGroup[grpCnt];
            int num = group.enumerate( groups, false );
            for (int i=0;i < num;i++ ) {
                // Subgroups sit at the same depth as this group's threads, and their own threads
                // one tab deeper, e.g. the root group at 0, its threads and subgroups at 1, and
                // their threads at 2.
                ret.addAll( this.listThread( groups[i], indent + 1 ) );
            }
        }
        return ret;
    }

    /**
     * スレッドグループを取得<br>
     *
     * @param group スレッドグループ
     * @param indent インデントレベル
     * @return スレッドグループ情報
     */
    String getThreadGroup( ThreadGroup group, int indent ){
        // ac and agc are the group's estimated active thread and subgroup counts, and pri is its
        // maximum priority; daemon and destroyed are appended only when true.
        String log = this.indent( indent ) + "Group " + group.getName() +
                    ",ac=" + group.activeCount() + ",agc=" + group.activeGroupCount() + ",pri=" + group.getMaxPriority();
        if ( group.isDaemon()) {
            log += ",daemon";
        }
        if ( group.isDestroyed()) {
            log += ",destroyed";
        }
        return log;
    }

    /**
     * スレッドを取得<br>
     *
     * @param thread スレッド
     * @param info スレッド情報
     * @param indent インデントレベル
     * @return スレッド情報
     */
    List<String> getThread( Thread thread, ThreadInfo info, int indent ){
        ArrayList<String>    ret = new ArrayList<String>();
        String  log = this.indent( indent ) + thread.getName() + ",id=" + thread.getId() + ",pri=" + thread.getPriority() + "," +
                    ( thread.isAlive() ? "alive" : "dead" ) +
                    ( thread.isDaemon() ? ",daemon" : "" ) + "," + thread.getState();
        ret.add( log );
        if ( this.showStack ) {
            if (info != null ) {
                // getLockOwnerId is -1 unless the thread is blocked on, or waiting for, a lock
                // owned by another thread, so the owner line appears only in that case.
                if ( info.getLockOwnerId() >= 0) {
                    ret.add( this.indent( indent + 1 ) + "- owner=" + info.getLockOwnerName() + "[" + info.getLockOwnerId() + "]" );
                }
                ret.addAll( this.getLock( info, indent + 1 ) );
                ret.addAll( this.getStack( info.getStackTrace(), indent + 1 ) );
            } else {
                // Without a dump entry there is no lock data, only the stack taken from the live
                // Thread.
                ret.addAll( this.getStack( thread.getStackTrace(), indent + 1 ) );
            }
        }
        return ret;
    }

    /**
     * Lock 情報を取得<br>
     *
     * @param info スレッド情報
     * @param indent インデントレベル
     * @return Lock 情報
     */
    List<String> getLock( ThreadInfo info, int indent ){
        ArrayList<String>    ret = new ArrayList<String>();
        // Lists held monitors with the frame that took each, then the lock being waited on if any,
        // then held ownable synchronizers; the first and last lists are filled only when the dump
        // requested them.
        for(MonitorInfo   monitor : info.getLockedMonitors()){
            ret.add( this.indent( indent ) + "- monitor " + monitor + " at " + monitor.getLockedStackFrame() );
        }
        LockInfo    lock = info.getLockInfo();
        if ( lock != null ) {
            ret.add( this.indent( indent ) + "- locked " + lock );
        }
        for(LockInfo  sync : info.getLockedSynchronizers()){
            ret.add( this.indent( indent ) + "- synchronizer " + sync );
        }
        return ret;
    }

    /**
     * スレッドのスタックを取得<br>
     *
     * @param stacks スタック情報
     * @param indent インデントレベル
     * @return スタック情報
     */
    List<String> getStack( StackTraceElement[] stacks, int indent ){
        ArrayList<String> ret = new ArrayList<String>();
        for(StackTraceElement   stack : stacks){
            String  log = this.indent( indent ) + stack.toString();
            ret.add( log );
        }
        return ret;
    }

    /**
     * スレッド情報を取得<br>
     *
     * @param info スレッド情報
     * @return スレッド情報
     */
    List<String> getThreadInfo( ThreadInfo info ){
        return this.getThreadInfo( info, null );
    }

    /**
     * スレッド情報を取得<br>
     *
     * @param info スレッド情報
     * @param mark マーク
     * @return スレッド情報
     */
    List<String> getThreadInfo( ThreadInfo info, String mark ){
        ArrayList<String>    ret = new ArrayList<String>();
        ret.add(
            ( mark == null ? "" : mark ) +
            info.getThreadName() + ",id=" + info.getThreadId() + "," +
            info.getThreadState()
        );
        if ( this.showStack ) {
            // Unmatched and deadlocked threads are printed at a fixed depth of one tab under their
            // name line.
            ret.addAll( this.getLock( info, 1 ) );
            ret.addAll( this.getStack( info.getStackTrace(), 1 ));
        }
        return ret;
    }

    /**
     * デッドロック情報を取得<br>
     *
     * @return デッドロック情報
     */
    public List<String> getDeadlock(){
        ArrayList<String>    ret = new ArrayList<String>();
        ThreadMXBean   threadBean = ManagementFactory.getThreadMXBean();
        // Covers both monitors and ownable synchronizers; it returns null rather than an empty
        // array when there is no deadlock, so the section header is written only when a deadlock
        // exists.
        long[] ids = threadBean.findDeadlockedThreads();
        if (ids == null || ids.length == 0 ) {
            return ret;
        }

        ret.add( "=== deadlock ===" );
        for(long id : ids){
            // getThreadInfo(id) carries no stack trace and no locked monitors or synchronizers, so
            // with showStack on, a deadlocked thread shows only the lock it waits on.
            ThreadInfo info = threadBean.getThreadInfo( id );
            ret.addAll( this.getThreadInfo( info ) );
        }
        return ret;
    }

    /**
     * インデントを字下げ<br>
     *
     * @param indent インデント数
     * @return タブ文字列
     */
    String indent( int indent ){
        StringBuilder   buf = new StringBuilder();
        // Appends one tab per level; a zero or negative count yields an empty string.
        for (int i=0;i < indent;i++ ) {
            buf.append( "\t" );
        }
        return buf.toString();
    }

    /**
     * StackTrace 付きモードを設定<br>
     *
     * @param show スタックトレース出力
     */
    public void setShowStack( boolean show ){
        this.showStack = show;
    }
}

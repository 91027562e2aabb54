/*
 * Builds lookup tables that turn an enum constant's ordinal into a case number for switch
 * statements over five enums. Each array is sized by values().length, so a constant with no entry
 * keeps 0, which matches no case. Each store sits in its own try, so a NoSuchFieldError for a
 * missing constant leaves only that slot unset. Case numbers follow the order written here, not
 * declaration order.
 */
package app.scheduling;

import appstart.AppStartState;

import viewtracking.ViewTrackingSource;

public abstract class EnumSwitchMaps {
  public static final int[] $SwitchMap$appstart$AppStartState;
  public static final int[] $SwitchMap$app$scheduling$ScheduleMode;
  public static final int[] $SwitchMap$viewtracking$ViewTrackingSource;
  public static final int[] $SwitchMap$app$scheduling$ActionStatus;
  public static final int[] $SwitchMap$app$scheduling$ResourceStatus;

  static {
    // Four AppStartState constants get cases 1 to 4; any other constants stay 0.
    int[] startStateMap = new int[AppStartState.values().length];
    try {
      startStateMap[AppStartState.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      startStateMap[AppStartState.FOREGROUND.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      startStateMap[AppStartState.BACKGROUND.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      startStateMap[AppStartState.APPLICATION_LAUNCH.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    // The field is set only after every slot is filled, so readers see the finished table.
    $SwitchMap$appstart$AppStartState = startStateMap;

    // ScheduleMode declares DISABLED, TIME_BASED_DEFAULT, TIME_BASED_CUSTOM and CUSTOM as ordinals
    // 0 to 3, so the finished table is [1, 3, 4, 2].
    int[] scheduleModeMap = new int[ScheduleMode.values().length];
    try {
      scheduleModeMap[ScheduleMode.DISABLED.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      scheduleModeMap[ScheduleMode.CUSTOM.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      scheduleModeMap[ScheduleMode.TIME_BASED_DEFAULT.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      scheduleModeMap[ScheduleMode.TIME_BASED_CUSTOM.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$scheduling$ScheduleMode = scheduleModeMap;

    // Four ViewTrackingSource constants get cases 1 to 4 in the order below; any others stay 0.
    int[] viewSourceMap = new int[ViewTrackingSource.values().length];
    try {
      viewSourceMap[ViewTrackingSource.COMPOSE.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      viewSourceMap[ViewTrackingSource.MANUAL.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      viewSourceMap[ViewTrackingSource.ACTIVITY.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      viewSourceMap[ViewTrackingSource.FRAGMENT.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$viewtracking$ViewTrackingSource = viewSourceMap;

    // The declared ordinals are DISABLED 0, NO_ACTION 1, NO_ELIGIBLE_ACTION 2, NO_PREVIOUS_VIEW 3
    // and UNKNOWN 4, so the table becomes [5, 3, 4, 2, 1]. For example, UNKNOWN at index 4 maps to
    // 1.
    int[] actionStatusMap = new int[ActionStatus.values().length];
    try {
      actionStatusMap[ActionStatus.UNKNOWN.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      actionStatusMap[ActionStatus.NO_PREVIOUS_VIEW.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      actionStatusMap[ActionStatus.NO_ACTION.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      actionStatusMap[ActionStatus.NO_ELIGIBLE_ACTION.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    try {
      actionStatusMap[ActionStatus.DISABLED.ordinal()] = 5;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$scheduling$ActionStatus = actionStatusMap;

    // The declared ordinals are NO_RESOURCES 0, NO_INITIAL_RESOURCES 1, NOT_SETTLED_YET 2 and
    // UNKNOWN 3, so the table becomes [3, 4, 2, 1].
    int[] resourceStatusMap = new int[ResourceStatus.values().length];
    try {
      resourceStatusMap[ResourceStatus.UNKNOWN.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      resourceStatusMap[ResourceStatus.NOT_SETTLED_YET.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      resourceStatusMap[ResourceStatus.NO_RESOURCES.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      resourceStatusMap[ResourceStatus.NO_INITIAL_RESOURCES.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$scheduling$ResourceStatus = resourceStatusMap;
  }
}

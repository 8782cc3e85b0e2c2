package unnamed

/**
 * Only this module can construct it; the maps are keyed by task class name.
 */
data class StartupSortStore internal constructor(
    // 排好序的结果
    val result: List<StartupTask<*>>,

    // 每个启动器对象的映射关系, Map<启动器类名, 启动器对象>
    val startupMap: Map<String, StartupTask<*>>,

    // 每个启动器的依赖者, 即孩子节点的启动器类名, Map<启动器类名, 依赖本启动器的启动器列表>
    val startupChildrenMap: Map<String, List<String>>
)

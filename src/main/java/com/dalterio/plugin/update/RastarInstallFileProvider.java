package com.dalterio.plugin.update;

import androidx.core.content.FileProvider;

/**
 * @ClassName RastarInstallFileProvider
 * @Description 热更新内容提供者
 */
public class RastarInstallFileProvider extends FileProvider {

}

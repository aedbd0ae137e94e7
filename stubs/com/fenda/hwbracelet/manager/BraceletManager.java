package com.fenda.hwbracelet.manager;

// WIP shell
public class BraceletManager {
}
